/*
 * Runs a BaseTransfer on a thread, executing only when prepare reports work is needed, and wraps
 * checked transfer failures in RuntimeException.
 */
package com.cn21.android.transfer;

import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;

class TaskRunnable implements Runnable {

	final BaseTransfer task;

	TaskRunnable(final BaseTransfer task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		try {
			if (task.prepare()) {
				task.execute();
			}
		} catch (ECloudResponseException | IOException e) {
			throw new RuntimeException(e);
		}
	}
}
