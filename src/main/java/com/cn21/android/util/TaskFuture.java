/*
 * Runs the worker callable and, once it completes, hands the outcome to the owning task. A normal
 * result, or null after cancellation, goes through postResultIfNotInvoked. An exception from
 * doInBackground is rethrown wrapped in a RuntimeException.
 */
package com.cn21.android.util;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 执行异步任务的FutureTask<br>
 */
class TaskFuture extends FutureTask {
	final AsyncFramework owner;

	TaskFuture(AsyncFramework task, Callable callable) {
		super(callable);
		this.owner = task;
	}

	@Override
	protected void done() {
		try {
			Object result = get();
			this.owner.postResultIfNotInvoked(result);
		} catch (InterruptedException e) {
			Log.w("AsyncFramework", e);
		} catch (ExecutionException e) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					e.getCause());
		} catch (CancellationException e) {
			this.owner.postResultIfNotInvoked(null);
		} catch (Throwable t) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()", t);
		}
	}
}
