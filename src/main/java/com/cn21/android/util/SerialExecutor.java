/*
 * Runs runnables one at a time, in submission order, on AsyncFramework's thread pool.
 */
package com.cn21.android.util;

import java.util.LinkedList;
import java.util.concurrent.Executor;

/**
 * 按顺序将任务交给线程池执行
 */
class SerialExecutor implements Executor {
	final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	Runnable active;

	protected synchronized void scheduleNext() {
		if ((this.active = this.tasks.poll()) != null)
			AsyncFramework.THREAD_POOL_EXECUTOR.execute(active);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.concurrent.Executor#execute(java.lang.Runnable)
	 */
	public synchronized void execute(Runnable runnable) {
		this.tasks.offer(new SerialRunnable(this, runnable));
		// Starts a task here only when idle; otherwise the running task's wrapper starts the next
		// one.
		if (this.active == null)
			scheduleNext();
	}
}
