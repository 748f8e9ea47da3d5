package com.cn21.android.util;

/**
 * Implemented by tasks kept in a TaskRegistry, whose cancelAll() calls cancel() on each one.
 */
public interface Cancellable {
	
	/**
	 * <p>
	 * Description : 取消任务
	 * </p>
	 */
	void cancel();
	
}
