/*
 * Runs doInBackground() once per instance on a worker thread and hands its result to the main
 * thread. executeOnExecutor() marks the instance executed, runs onPreExecute() on the caller,
 * stores the params in the WorkerCallable and submits the TaskFuture. postResult() sends the
 * result to HANDLER on the main looper. finish() then picks onCancelled() or onPostExecute() by
 * the cancelled flag. execute() uses the shared serial executor.
 */
package com.cn21.android.util;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * Description : 异步任务框架，onPreExecute()在调用线程执行，doInBackground()在后台线程执行，
 * onPostExecute()或onCancelled()在主线程执行
 * </p>
 * @param <Params> doInBackground()参数类型
 * @param <Progress> 任务进展指示器
 * @param <Result> doInBackground()处理后结果
 */
public abstract class AsyncFramework<Params, Progress, Result> implements Cancellable {

	/**
	 * With 4 cores the pool keeps 5 core threads and grows to at most 9; extra threads idle for 1
	 * second end. Its queue holds 128 tasks, and beyond that the pool's default rejection throws.
	 */
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	/**
	 * 并行执行任务的线程池
	 */
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CPU_COUNT + 1,
			CPU_COUNT * 2 + 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128),
			new AsyncFrameworkThreadFactory());

	/**
	 * execute()所用的串行执行器，任务逐个交给THREAD_POOL_EXECUTOR
	 */
	private static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	/**
	 * 结果在主线程分发
	 */
	private static final InternalHandler HANDLER = new InternalHandler(Looper.getMainLooper());

	private final WorkerCallable worker;
	private final TaskFuture future;
	/**
	 * Set by cancel(); finish() reads this flag rather than the future's state.
	 */
	private final AtomicBoolean cancelled = new AtomicBoolean();
	/**
	 * Guarded by this, so each instance can be executed only once.
	 */
	private boolean executed = false;

	/**
	 * Set by WorkerCallable.call() before doInBackground() starts.
	 */
	final AtomicBoolean taskInvoked = new AtomicBoolean();

	public AsyncFramework() {
		this.worker = new WorkerCallable(this);
		// Both hold this instance; the future is built around the worker and is what executors are
		// given to run.
		this.future = new TaskFuture(this, this.worker);
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	/**
	 * <p>
	 * Description : 取消任务，正在执行的后台线程会被中断，结束后在主线程调用onCancelled()
	 * </p>
	 */
	@Override
	public void cancel() {
		// The flag is set before the future is cancelled, so a result posted right afterwards is
		// still routed to onCancelled().
		this.cancelled.set(true);
		this.future.cancel(true);
	}

	public boolean isCancelled() {
		return this.cancelled.get();
	}

	/**
	 * <p>
	 * Description : 在串行执行器上执行任务，须在主线程调用
	 * </p>
	 */
	public final AsyncFramework<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(SERIAL_EXECUTOR, params);
	}

	/**
	 * <p>
	 * Description : 在指定执行器上执行任务，须在主线程调用
	 * </p>
	 */
	public final AsyncFramework<Params, Progress, Result> executeOnExecutor(Executor exec,
			Params... params) {
		synchronized (this) {
			if (this.executed) {
				throw new IllegalStateException("Cannot execute task: the task has already been executed");
			}
			this.executed = true;
		}
		onPreExecute();
		// Params are stored after onPreExecute() and before the future is submitted, so the worker
		// sees them when it runs.
		this.worker.params = params;
		exec.execute(this.future);
		return this;
	}

	/**
	 * <p>
	 * Description : 任务结束时在主线程调用
	 * </p>
	 * @param result doInBackground()处理后结果
	 */
	protected void finish(Result result) {
		if (isCancelled()) {
			onCancelled();
		} else {
			onPostExecute(result);
		}
	}

	Result postResult(Result result) {
		// Message code 1 carries this task and its result to the main-looper handler. The result
		// is also returned to the caller.
		HANDLER.obtainMessage(1, new AsyncResult<Result>(this, result)).sendToTarget();
		return result;
	}

	void postResultIfNotInvoked(Result result) {
		// Posts only if call() never set taskInvoked, so a task that started posts its own result
		// and never a second one.
		if (!this.taskInvoked.get()) {
			postResult(result);
		}
	}
}
