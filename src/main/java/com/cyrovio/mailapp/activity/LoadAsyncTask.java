/*
 * Runs adManager.load() off the main thread as a task tracked by a TaskRegistry. The constructor
 * registers the task with the controller. doInBackground unregisters it in finally, whether the
 * load succeeds, is cancelled or throws IOException. Those two failures are only logged, and the
 * result is always null.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;

import java.io.IOException;
import java.util.concurrent.CancellationException;

class LoadAsyncTask extends RegisteredTask<Void, Void, Void> {
	TaskRegistry controller = null;
	final MainActivity activity;

	public LoadAsyncTask(MainActivity activity, TaskRegistry controller) {
		super(controller);
		this.activity = activity;
		this.controller = controller;
		this.controller.register(LoadAsyncTask.this);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			activity.adManager.load();
			return null;
		} catch (CancellationException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (null != controller) {
				controller.unregister(LoadAsyncTask.this);
			}
		}
	}
}
