package com.cn21.android.transfer;

class TaskRunnable implements Runnable {

	final FileTransfer task;

	TaskRunnable(final FileTransfer task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.prepare();
	}
}
