/*
 * Runs named transfers on a fixed-size thread pool. start() must come before addTransfer(), which
 * lists a task in waiting state under a new ID. startTask() marks a waiting or failed task paused
 * and queues it; runTask() later checks that mark before running it, then reports the outcome
 * through one of the on* hooks. lock guards the task map, the ID counter and the executor, while
 * each task's own monitor guards its state. Hooks, task.run(), cancel() and reset() all run
 * without lock held.
 */
package com.cn21.android.transfer;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 传输管理器基类：为每个传输分配任务ID，在线程池中执行任务，并在任务添加、开始、停止、完成和失败时回调
 * 
 */
public class BaseManager {
	/**
	 * 保护任务表和线程池，子类在添加任务时也持有它
	 */
	protected final Object lock = new Object();

	/**
	 * 按添加顺序保存的任务，键为任务ID
	 */
	private final LinkedHashMap<Long, TransferTask> tasks = new LinkedHashMap<Long, TransferTask>();
	/**
	 * The last ID handed out. IDs start at 1 and grow by one, so the -1 returned by addTransfer()
	 * never matches a real task.
	 */
	private long lastTaskId = 0;
	private ExecutorService executor;

	/**
	 * 启动管理器，最多同时执行maxThread个传输
	 */
	public void start(Context context, int maxThread) {
		synchronized (this.lock) {
			if (this.executor == null) {
				// A second start() while the pool exists keeps that pool and ignores the new
				// maxThread.
				this.executor = Executors.newFixedThreadPool(maxThread);
			}
		}
	}

	/**
	 * 停止线程池并中止排队及执行中的传输，传输的记录保留，下次启动时可重新加载
	 */
	public void release() {
		ArrayList<TransferTask> stopped;
		synchronized (this.lock) {
			if (this.executor != null) {
				// shutdownNow() interrupts running transfers and drops queued Runnables. Nulling
				// executor makes addTransfer() and startTask() refuse until start() is called
				// again.
				this.executor.shutdownNow();
				this.executor = null;
			}
			stopped = new ArrayList<TransferTask>(this.tasks.values());
			this.tasks.clear();
		}
		// Tasks are reset only after lock is released, so lock is not held while each one is
		// reset.
		for (TransferTask task : stopped) {
			task.reset();
		}
	}

	/**
	 * 添加一个传输，任务处于等待状态，由startTask()开始执行
	 * 
	 * @return 任务ID；管理器未启动或已有同名传输时返回-1
	 */
	public long addTransfer(BaseTransfer transfer) {
		TransferTask task;
		synchronized (this.lock) {
			if (this.executor == null) {
				return -1;
			}
			// Names must be unique among listed tasks, so a removed task's name can be added
			// again.
			for (TransferTask t : this.tasks.values()) {
				if (t.transfer.getName().equals(transfer.getName())) {
					return -1;
				}
			}
			task = new TransferTask(++this.lastTaskId, transfer);
			this.tasks.put(task.offset, task);
		}
		// onAdded is called after lock is released, so a slow hook does not hold up other threads
		// using the manager.
		onAdded(task);
		return task.offset;
	}

	/**
	 * 把等待或失败的任务放入线程池排队执行
	 */
	public void startTask(long taskId) {
		synchronized (this.lock) {
			final TransferTask task = this.tasks.get(taskId);
			if (task == null || this.executor == null) {
				return;
			}
			synchronized (task) {
				// The pause() below marks the task as queued, and runTask() requires that mark. A
				// repeated startTask() on an already queued task therefore stops here.
				if (!task.isPending() && !task.isFailed()) {
					return;
				}
				task.pause();
			}
			this.executor.execute(new Runnable() {
				@Override
				public void run() {
					runTask(task);
				}
			});
		}
	}

	private void runTask(TransferTask task) {
		synchronized (task) {
			// Reset or cancelled while queued.
			if (!task.isPaused()) {
				return;
			}
		}
		onStarted(task);
		task.run();
		// The outcome is read from the task's state after run() returns. Done calls onCompleted,
		// failed calls onFailed, and any other state calls onStopped.
		if (task.isDone()) {
			onCompleted(task);
		} else if (task.isFailed()) {
			onFailed(task);
		} else {
			onStopped(task);
		}
	}

	/**
	 * 取消任务，取消后传输的临时数据和记录被删除，任务留在列表中
	 */
	public void cancelTask(long taskId) {
		TransferTask task;
		synchronized (this.lock) {
			task = this.tasks.get(taskId);
		}
		if (task != null) {
			// Cancel leaves the task in the map, so getTasks() still lists it; removeTask() drops
			// it from the map first.
			task.cancel();
		}
	}

	/**
	 * 取消任务并从列表中移除
	 */
	public void removeTask(long taskId) {
		TransferTask task;
		synchronized (this.lock) {
			task = this.tasks.remove(taskId);
		}
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * @return 任务当前状态的快照，没有该任务时返回null
	 */
	public TaskResult getTask(long taskId) {
		TransferTask task;
		synchronized (this.lock) {
			task = this.tasks.get(taskId);
		}
		return (task != null) ? toResult(task) : null;
	}

	/**
	 * @return 按添加顺序排列的所有任务状态快照
	 */
	public List<TaskResult> getTasks() {
		ArrayList<TransferTask> all;
		synchronized (this.lock) {
			all = new ArrayList<TransferTask>(this.tasks.values());
		}
		ArrayList<TaskResult> results = new ArrayList<TaskResult>(all.size());
		for (TransferTask task : all) {
			results.add(toResult(task));
		}
		return results;
	}

	private static TaskResult toResult(TransferTask task) {
		synchronized (task) {
			// Copying under the task's monitor keeps a snapshot from mixing values from before and
			// after a change made under that monitor.
			return new TaskResult(task.offset, task.state, task.name, task.counter, task.error);
		}
	}

	protected void onAdded(TransferTask task) {
	}

	protected void onStarted(TransferTask task) {
	}

	protected void onStopped(TransferTask task) {
	}

	protected void onCompleted(TransferTask task) {
	}

	protected void onFailed(TransferTask task) {
	}
}
