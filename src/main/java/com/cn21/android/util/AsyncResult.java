/*
 * Pairs result or progress values with the task that should receive them.
 */
package com.cn21.android.util;

/**
 * 异步任务结果或进度数据的封装
 */
class AsyncResult<Data> {
	final AsyncFramework owner;
	final Data[] results;

	AsyncResult(AsyncFramework task, Data... results) {
		this.owner = task;
		this.results = results;
	}
}
