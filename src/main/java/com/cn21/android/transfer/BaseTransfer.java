/*
 * Base of a cancellable transfer that guards a subclass's doTransfer with three flags held under
 * the object's lock. prepare clears a pending cancel and reports whether work is needed. execute
 * runs doTransfer in one thread at a time and refuses killed, running or cancelled tasks.
 * checkNotRunning marks an idle task killed for good.
 */
package com.cn21.android.transfer;

import com.cn21.android.util.Cancellable;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 负责上传/下载任务的具体传输逻辑
 * 
 */
public abstract class BaseTransfer implements Cancellable {
	protected String name;
	protected boolean cancelRequested;
	protected boolean running;
	protected boolean killed;

	protected BaseTransfer() {
		this.name = "";
		this.cancelRequested = false;
		this.running = false;
		this.killed = false;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public void cancel() {
		synchronized (this) {
			this.cancelRequested = true;
		}
	}

	public abstract String getDescription();

	public abstract TransferCounter getCounter();

	/**
	 * Returns false without touching cancelRequested while another thread is running, so a cancel
	 * aimed at that run is kept.
	 */
	public boolean prepare() {
		boolean needWork = false;
		synchronized (this) {
			if (this.killed) {
				throw new IllegalStateException(
						"This task had already been killed!");
			} else if (!this.running) {
				this.cancelRequested = false;
				needWork = true;
			}
		}
		return needWork;
	}

	/**
	 * Checks run in this order: killed, then running, then a cancel requested since prepare, which
	 * throws CancellationException before any work starts.
	 */
	public void execute() throws ECloudResponseException, IOException {
		synchronized (this) {
			if (this.killed) {
				throw new IllegalStateException(
						"This task had already been killed!");
			} else if (this.running) {
				throw new IllegalStateException(
						"Already running in another thread!");
			} else if (this.cancelRequested) {
				throw new CancellationException();
			}
			this.running = true;
		}

		try {
			this.doTransfer();
		} finally {
			// Cleared even when doTransfer throws, so a later execute or checkNotRunning does not
			// see a stale running flag.
			synchronized (this) {
				this.running = false;
			}
		}
	}

	protected abstract void doTransfer() throws ECloudResponseException, IOException;

	public boolean isCancelRequested() {
		synchronized (this) {
			return this.cancelRequested;
		}
	}

	public boolean isKilled() {
		return this.killed;
	}

	/**
	 * Throws while a run is in progress; otherwise it kills the task, and later prepare and
	 * execute calls throw IllegalStateException.
	 */
	public void checkNotRunning() {
		synchronized (this) {
			if (this.running) {
				throw new IllegalStateException(
						"Already running in another thread!");
			}
			// A killed transfer is never prepared or run again.
			this.killed = true;
		}
	}
}
