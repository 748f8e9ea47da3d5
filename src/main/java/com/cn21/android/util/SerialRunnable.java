/*
 * Wraps a runnable so that the executor schedules its next task in finally, even when the runnable
 * throws.
 */
package com.cn21.android.util;

/**
 * 执行完毕后调度下一个任务的Runnable
 */
class SerialRunnable implements Runnable {
	final SerialExecutor serial;
	private final Runnable command;

	SerialRunnable(SerialExecutor selective, Runnable runnable) {
		this.serial = selective;
		this.command = runnable;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			this.command.run();
		} finally {
			this.serial.scheduleNext();
		}
	}
}
