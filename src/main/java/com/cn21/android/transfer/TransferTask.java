/*
 * Tracks one transfer through states 0 pending, 1 paused, 2 running, 3 cancelling, 4 done and 5
 * failed. pause arms a pending or failed task, run starts only from paused, and reset and cancel
 * forward cancellation to the BaseTransfer. When a cancel hits a task that is not running, or a
 * running task that later finishes, checkNotRunning kills the transfer.
 */
package com.cn21.android.transfer;

import com.cn21.android.util.DebugLog;

import java.util.concurrent.CancellationException;

/**
 * 管理上传/下载任务
 * 
 */
public class TransferTask implements Runnable {
	public int state;
	public long offset;

	/**
	 * 对应的主任务
	 */
	public BaseTransfer transfer;
	/**
	 * 已完成字节数
	 */
	public long bytesDone = 0;

	/**
	 * 任务执行过程中所产生的异常
	 */
	public Throwable error = null;

	public int chunkSize;

	public TransferCounter counter;
	public String name;

	TransferTask(final long offset, BaseTransfer transfer) {
		super();
		this.offset = offset;
		this.transfer = transfer;
		this.state = 0;
		this.counter = transfer.getCounter();
		// chunkSize takes the counter's thread count.
		this.chunkSize = counter.getThreadCount();
		this.name = transfer.getDescription();
	}

	public final boolean isPending() {
		return 0 == state;
	}

	public final boolean isPaused() {
		return 1 == state;
	}

	public final boolean isRunning() {
		return 2 == state;
	}

	public final boolean isDone() {
		return 4 == state;
	}

	public final boolean isCancelling() {
		return 3 == state;
	}

	public final boolean isFailed() {
		return 5 == state;
	}

	public void pause() {
		synchronized (this) {
			if (this.isPending() || this.isFailed()) {
				this.state = 1;
				// Clearing the error lets a retry after failure start clean.
				this.error = null;
			}
		}
	}

	public void reset() {
		synchronized (this) {
			if (this.isPaused() || this.isRunning()) {
				this.state = 0;
				if (this.transfer != null)
					this.transfer.cancel();
			}
		}
	}

	public void cancel() {
		boolean doNotify = false;
		synchronized (this) {
			if (!this.isDone() && !this.isCancelling()) {
				// A running task is killed by run's epilogue after execute returns; any other task
				// is killed here, after this task's lock is released.
				final boolean wasRunng = this.isRunning();
				this.state = 3;
				if (this.transfer != null)
					this.transfer.cancel();
				if (!wasRunng)
					doNotify = true;
			}
		}
		if (doNotify) {
			this.transfer.checkNotRunning();
		}
	}

	@Override
	public void run() {
		Exception error = null;

		synchronized (this) {
			// Any state other than paused returns without work, so only pause() arms a run.
			if (!this.isPaused()) {
				return;
			}
			this.state = 2;
		}

		try {
			// prepare's result is ignored; if the transfer is already running, execute throws
			// IllegalStateException and the task ends failed.
			this.transfer.prepare();
			this.transfer.execute();

		} catch (final Exception thr) {
			DebugLog.logDebug(getClass().getSimpleName(), "Transfer Ex ", thr);
			error = thr;
		}

		boolean doCheck = false;
		synchronized (this) {
			// If cancel() moved the task to 3 meanwhile, the transfer is killed below. If reset()
			// moved it to 0, it stays pending and nothing else happens.
			if (this.isRunning()) {
				if (error == null) {
					this.state = 4;
				} else if (!(error instanceof CancellationException)) {
					this.state = 5;
					this.error = error;
				} else {
					// Cancelled by the transfer itself, not through cancel() or reset(): back to
					// pending, so the task does not stay running.
					this.state = 0;
				}
			} else if (this.isCancelling()) {
				doCheck = true;
			}

		}
		if (doCheck) {
			this.transfer.checkNotRunning();
		}
	}
}
