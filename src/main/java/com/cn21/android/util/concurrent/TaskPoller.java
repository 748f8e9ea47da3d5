/*
 * Runs a loop on whichever thread calls run. Each pass takes a task from its host, runs it,
 * reports the outcome, then waits for the next poll, until the poller is cancelled or the wait
 * throws.
 */
package com.cn21.android.util.concurrent;

import com.cn21.android.util.Cancellable;

import java.util.concurrent.CancellationException;

public class TaskPoller implements Cancellable, Runnable {
	
	protected PollableTaskHost mTaskHost;
	
	/**
	 * Volatile so that a cancel from another thread is seen at the next loop check, which comes
	 * only after any running task and wait have returned.
	 */
	protected volatile boolean mbCancel;
	
	public TaskPoller(PollableTaskHost taskHost) {
		mTaskHost = taskHost;
	}
	
	public void run() {
		Throwable excep;
		
		while (!mbCancel) {
			Runnable r = mTaskHost.getNextTask(TaskPoller.this);
			
			if (r != null) {
				excep = null;
				try {
					r.run();
				}
				catch (Throwable e) {
					excep = e;
				}
				finally {
					// Reported in finally so the host hears of every task it handed out, with
					// excep null on success or the caught throwable.
					mTaskHost.notifyTaskCompleted(r, excep);
				}
			}
			
			// The wait runs after every pass, whether or not a task was returned. A
			// CancellationException or IllegalArgumentException from it ends the loop.
			try {
				mTaskHost.waitNextPoll(TaskPoller.this);
			} catch (CancellationException e) {
				break;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				break;
			}
		}
	}
	
	public void cancel() {
		mbCancel = true;
	}
	
	public boolean isCancelled() {
		return mbCancel;
	}
}
