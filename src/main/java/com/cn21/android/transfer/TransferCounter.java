/*
 * Progress holder for a transfer whose getters and setters all synchronize on the counter, so an
 * updating thread and a reader see whole values. start and total begin at zero.
 */
package com.cn21.android.transfer;

public abstract class TransferCounter {
	protected long start;
	protected int threadCount;
	protected long total;
	protected long current;

	public TransferCounter(int threadCount) {
		this.start = 0;
		this.total = 0;
		this.threadCount = threadCount;
	}
	
	public synchronized int getThreadCount() {
		return threadCount;
	}

	/**
	 * Returns the value just stored.
	 */
	public synchronized long setCurrent(long current) {
		this.current = current;
		return this.current;
	}
	
	public synchronized long getCurrent() {
		return this.current;
	}

	public synchronized void setStart(long start) {
		this.start = start;
	}
	
	public synchronized long getStart() {
		return this.start;
	}

	public synchronized void setTotal(long total) {
		this.total = total;
	}
	
	public synchronized long getTotal() {
		return this.total;
	}

}
