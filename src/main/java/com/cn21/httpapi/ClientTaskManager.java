/*
 * Process-wide singleton that runs Runnables on a thread pool and tracks which ClientTaskBase
 * tasks are running. Tasks add themselves with beginRunningTask and remove themselves with
 * finishRunningTask, which also calls their shutdown. shutdownNow stops the pool, returns the
 * queued tasks that never started, and shuts down a snapshot of the running list.
 */
package com.cn21.httpapi;

import android.util.Log;

import com.cn21.utils.SingletonBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Task Manager Mng func!!
 *
 */
public class ClientTaskManager extends SingletonBase
{
	private BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
	/**
	 * Because the queue is unbounded, at most MIN_TASKS (3) threads run at once and further tasks
	 * wait in the queue. Idle threads are kept for 24 hours.
	 */
	private ThreadPoolExecutor threadPool = new ThreadPoolExecutor(MIN_TASKS, MAX_TASKS, 24L, TimeUnit.HOURS, queue);
	private ArrayList<ClientTaskBase> running = new ArrayList<ClientTaskBase>();

	public static final int MAX_TASKS = 8;
	public static final int MIN_TASKS = 3;

	protected ClientTaskManager() {
		super(true);
	}

	public static final ClientTaskManager getInstance() {
		return SingletonHolder.instance;
	}

	public void beginRunningTask(ClientTaskBase task) {
		synchronized(running) {
			running.add(task);
		}
	}
	
	public void execute(Runnable r){
		threadPool.execute(r);
	}

	/**
	 * Removal and shutdown happen under the list lock, so shutdownNow cannot snapshot a task
	 * halfway through finishing.
	 */
	public void finishRunningTask(ClientTaskBase task) {
		if(task != null){
			Log.i("ClientTaskManager", "finish running task ! task id:"+task.m_taskId);
			synchronized(running){
				running.remove(task);
				task.shutdown();
			}
		}
	}

	public List<Runnable> shutdownNow() {
		Log.i("ClientTaskManager", "shut down thred pool and the running task now!");
		List<Runnable> list = threadPool.shutdownNow();

		ArrayList<ClientTaskBase> runningCopy;
		synchronized(running) {
			// The snapshot is taken under the lock, then each shutdown runs without holding it.
			runningCopy = new ArrayList<ClientTaskBase>(running);
		}

		for(ClientTaskBase t:runningCopy) {
			t.shutdown();
		}

		return list;
	}

	/**
	 * The holder class creates the instance only when getInstance first touches it.
	 */
	static class SingletonHolder {
		static ClientTaskManager instance = new ClientTaskManager();

		private SingletonHolder() {
		}
	}

}
