/*
 * Factory interface with a single method, create, that supplies an object of type O.
 */
package com.cn21.android.util.pool;

public interface ObjectAllocator<O> {
	
	O create();
	
}
