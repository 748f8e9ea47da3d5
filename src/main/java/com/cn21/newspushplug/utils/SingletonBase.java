/*
 * Base for singletons whose private no-argument constructor forces subclasses onto the boolean
 * one, and whose clone always throws.
 */
package com.cn21.newspushplug.utils;

public class SingletonBase {
    private SingletonBase() {
    
    }

    protected SingletonBase(boolean flag) {
    
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
