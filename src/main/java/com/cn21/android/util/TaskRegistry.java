package com.cn21.android.util;

import java.util.ArrayList;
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
		// Iterates over a copy, because a task's cancel() may unregister itself from this set.
		for (Cancellable task : new ArrayList<Cancellable>(tasks)) {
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
