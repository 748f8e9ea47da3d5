package com.cn21.android.transfer;

class TaskRunnable implements Runnable {

	final BaseTransfer task;

	TaskRunnable(final BaseTransfer task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		task.prepare();
	}
}
