/*
 * Base for singletons: subclasses must use the protected constructor, whose boolean is ignored,
 * and clone always throws.
 */
package com.cn21.utils;

public class SingletonBase {

	private SingletonBase(){
    }

    protected  SingletonBase(boolean value){
    }

    @Override
	public Object clone() throws CloneNotSupportedException{
    	throw new CloneNotSupportedException();
    }
}
