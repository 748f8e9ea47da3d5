/*
 * Worker-thread body: it flags the task as invoked, lowers the thread to background priority, runs
 * doInBackground with the held params and posts the result.
 */
package com.cn21.android.util;

import android.os.Process;

/**
 * 在后台线程中执行任务的 Callable
 */
class WorkerCallable extends AsyncCallable {

	final AsyncFramework owner;

	WorkerCallable(AsyncFramework task) {
		this.owner = task;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.concurrent.Callable#call()
	 */
	@Override
	public Object call() {
		this.owner.taskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Object result = this.owner.doInBackground(this.params);
		return this.owner.postResult(result);
	}

}
