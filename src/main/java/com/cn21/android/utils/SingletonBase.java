/*
 * A base whose clone() always throws, with only a boolean constructor open to subclasses.
 */
package com.cn21.android.utils;

public class SingletonBase {
	private SingletonBase()
	{
		
	}
	protected SingletonBase(boolean includingDerived)
	{
	}
	
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}
}
