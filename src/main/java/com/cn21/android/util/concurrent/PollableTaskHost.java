/*
 * Contract between a TaskPoller and the object that supplies its work. The poller asks for the
 * next task, reports each task's completion with any throwable, and calls waitNextPoll between
 * polls.
 */
package com.cn21.android.util.concurrent;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

public interface PollableTaskHost {
	
	public boolean hasPendingTask();
	
	public Runnable getNextTask(TaskPoller poller);
	
	public void notifyTaskCompleted(Runnable r, Throwable e);
	
	public void waitNextPoll(TaskPoller poller)
		throws IllegalArgumentException,  CancellationException;
	
	public void waitNextPoll(TaskPoller poller, long timeoutMillis)
		throws IllegalArgumentException, CancellationException, TimeoutException;
}
