package com.cn21.android.util;

import java.util.HashSet;

/**
 * 异步任务的注册
 */
public class TaskRegistry {

	/**
	 * A HashSet, so registering the same task twice returns false and keeps a single entry.
	 */
	private HashSet<Cancellable> tasks = null;
	
	public TaskRegistry() {
		tasks = new HashSet<Cancellable>();
	}

	/**
	 * <p>
	 * Description : 取消所有已注册的任务
	 * </p>
	 */
	public void cancelAll() {
		// A task's cancel() must not change this set during the loop, or iteration fails with
		// ConcurrentModificationException.
		for (Cancellable task : tasks) {
			task.cancel();
		}
		tasks.clear();
	}
	
	/**
	 * <p>
	 * Description : 注册任务
	 * </p>
	 */
	public boolean register(Cancellable task) {
		return tasks.add(task);
	}
	
	/**
	 * <p>
	 * Description : 注销任务
	 * </p>
	 */
	public boolean unregister(Cancellable task) {
		return tasks.remove(task);
	}
	
}
