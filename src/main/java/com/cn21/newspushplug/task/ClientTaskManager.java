/*
 * A process-wide singleton that runs Runnables on one shared thread pool and keeps a list of tasks
 * marked as running so they can be shut down later. Tasks join the list through beginRunningTask.
 * finishRunningTask shuts down one task, or every listed task when given null. shutdownNow stops
 * the pool and then shuts down each listed task. All access to the running list synchronizes on
 * the list itself.
 */
package com.cn21.newspushplug.task;

import android.util.Log;

import com.cn21.newspushplug.utils.SingletonBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ClientTaskManager extends SingletonBase {
	public static final int MIN_TASKS = 3;
	public static final int MAX_TASKS = 8;
	private BlockingQueue<Runnable> queue;
	private ThreadPoolExecutor threadPool;
	private ArrayList<ClientTaskBase> running;
	
	protected ClientTaskManager() {
		super(true);
		this.queue = new LinkedBlockingQueue<Runnable>();
		// Because the queue is unbounded, work beyond the 3 core threads waits in the queue
		// instead of starting new threads. The 86400-second keep-alive, one day, applies only to
		// threads above the core count.
		this.threadPool = new ThreadPoolExecutor(MIN_TASKS, MAX_TASKS, 86400, TimeUnit.SECONDS, queue);
		this.running = new ArrayList<ClientTaskBase>();
	}
	
	public static final ClientTaskManager getInstance() {
		// The nested holder class creates the instance on the first call, and class initialization
		// makes that creation happen only once.
		return SingletonHolder.instance;
	}
	
	/**
	 * 记录正在执行的task，在停止所有current task时需要
	 * @param task		目标对象
	 */
	public void beginRunningTask(ClientTaskBase task) {
		synchronized (running) {
			running.add(task);
		}
	}
	
	public void execute(Runnable task) {
		try {
			// Once the pool has been shut down, execute throws RejectedExecutionException. It is
			// caught and printed here, so the task simply does not run.
			threadPool.execute(task);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * shutdown the task and remove the task from the running task queue
	 * @param task	the task to shutdown
	 * 如果task为空，则停止所有正在执行的task
	 */
	public void finishRunningTask(ClientTaskBase task) {
		if (task != null) {
			Log.i("ClientTaskManager", "finish running task ! task id:"+ task.m_taskId);
			synchronized (running) {
				running.remove(task);
				task.shutdown();
			}
			
		} else {
			Log.i("ClientTaskManager", "remove all running task");
			ArrayList<ClientTaskBase> list;
			synchronized (running) {
				// The list is copied under the lock, and shutdown is then called on each task
				// outside the lock, so slow shutdowns do not block beginRunningTask.
				list = new ArrayList<ClientTaskBase>(running);
			}
			for (ClientTaskBase t : list) {
				t.shutdown();
			}
		}
	}
	
	/**
	 * 立即关闭线程池并停止所有正在执行的task
	 * @return 尚未执行的任务
	 */
	public List<Runnable> shutdownNow() {
		Log.i("ClientTaskManager", "shut down thred pool and the running task now!");
		// This returns the queued Runnables that never started and interrupts the worker threads.
		// After this call the pool accepts no new work.
		List<Runnable> pending = threadPool.shutdownNow();
		
		ArrayList<ClientTaskBase> list;
		synchronized (running) {
			list = new ArrayList<ClientTaskBase>(running);
		}
		
		for (ClientTaskBase t : list) {
			t.shutdown();
		}
		return pending;
	}

	static class SingletonHolder {
		static ClientTaskManager instance = new ClientTaskManager();
		
		private SingletonHolder() {
			
		}
	}
}
