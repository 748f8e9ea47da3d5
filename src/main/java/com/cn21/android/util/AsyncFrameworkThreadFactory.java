/*
 * Names threads "AsyncFramework #1", "#2" and so on, and the atomic counter keeps the numbers
 * unique across concurrent callers.
 */
package com.cn21.android.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */
class AsyncFrameworkThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCounter = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, "AsyncFramework #"+this.threadCounter.getAndIncrement());
	}

}
