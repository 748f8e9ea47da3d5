/*
 * Holds the doInBackground arguments; WorkerCallable passes params straight through.
 */
package com.cn21.android.util;

import java.util.concurrent.Callable;

/**
 * 持有后台任务参数的Callable
 */
abstract class AsyncCallable<Params, Result> implements Callable<Result> {
	Params[] params;
}
