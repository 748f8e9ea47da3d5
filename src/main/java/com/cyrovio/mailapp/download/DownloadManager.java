/*
 * Shares one mail API client, context, listener and cache path with each DownloadTask through the
 * task's manager field, and keeps tasks in a list searched by request uniqueId. initialize must
 * run before any task executes, since tasks read mailClient and context.
 */
package com.cyrovio.mailapp.download;

import android.content.Context;

import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.mailapi.MailApi2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class DownloadManager {
	private ArrayList<DownloadTask> tasks= new ArrayList<DownloadTask>();
	MailApi2 mailClient;
	Context context;
	DownloadListener listener = null;
	private TaskRegistry storage;
	private Executor executor = null;
	String cacheDir = null;
	
	/**
	 * Returns the first task whose request uniqueId equals the argument, or null when none matches
	 * or the list is empty.
	 */
	private DownloadTask findTask(String uniqueId) {
		if ((tasks != null) && (tasks.size() > 0)) {
			synchronized (tasks) {
				for (DownloadTask task : tasks) {
					if (task.request.uniqueId.equals(uniqueId)) {
						return task;
					}
				}		
			}
		}
		
		return null;
	}
	
	public static int sequence = 0;
	
	public void cancelAll() {
		if ((tasks != null) && (tasks.size() > 0)) {
			synchronized (tasks) {
				for (DownloadTask task : tasks) {
					// Only queued or running tasks are cancelled, but every task, finished ones
					// included, is dropped from the list.
					if (task.state == 1 || task.state == 2) {
						task.cancel();
					}
				}
				
				tasks.clear();
			}
		}
	}
	
	public void initialize(Context context, String ak, String sk, Executor executor, TaskRegistry storage) {
		this.context = context;
		mailClient = MailApi2.create(ak, sk);
		this.executor = executor;
		this.storage = storage;;
	}
	
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	
	public void setCacheDir(String path) {
		this.cacheDir = path;
	}

	public void cancel(String uniqueId) {
		DownloadTask task = findTask(uniqueId);
		if (task != null) {
			synchronized (task) {
				// The state check runs under the task's lock, and removal from the list happens
				// even when the task was not cancellable.
				if (task.state == 1 || task.state == 2) {
					task.cancel();
				}
			}
		}
		
		synchronized (tasks) {
			tasks.remove(task);
		}
	}
}
