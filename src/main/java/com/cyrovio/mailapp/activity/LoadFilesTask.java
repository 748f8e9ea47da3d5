/*
 * Lists one directory on a worker thread, skipping hidden entries. It sorts folders before files
 * and orders each group by name, ignoring case, so [b.txt, Docs, a.txt] becomes [Docs, a.txt,
 * b.txt]. The result is posted to the UI thread, where the task unregisters itself from the
 * activity's helper and calls showFolder only if it was not cancelled. The cancelled flag is read
 * and written under the task's lock, because cancel and the check on the UI thread can run on
 * different threads.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.CancellableRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 在后台列出 ChooseFileActivity 要显示的文件夹：不列隐藏项，文件夹在前，各按名称排序；列完回到界面线程显示。
 * 被取消时不更新界面。
 */
class LoadFilesTask implements CancellableRunnable {
	final ChooseFileActivity activity;
	private final String path;
	private boolean cancelled;

	LoadFilesTask(ChooseFileActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public synchronized boolean isCancelled() {
		return cancelled;
	}

	@Override
	public synchronized void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		final File dir = new File(path);
		final ArrayList<FileItem> items = new ArrayList<FileItem>();
		File[] files = dir.listFiles();
		// listFiles returns null when the path is not a readable directory. The list then stays
		// empty, and an empty folder is shown.
		if (files != null) {
			for (File file : files) {
				if (!file.isHidden()) {
					items.add(new FileItem(file));
				}
			}
		}
		Collections.sort(items, new Comparator<FileItem>() {
			@Override
			public int compare(FileItem a, FileItem b) {
				if (a.file.isDirectory() != b.file.isDirectory()) {
					return a.file.isDirectory() ? -1 : 1;
				}
				return a.file.getName().compareToIgnoreCase(b.file.getName());
			}
		});
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The task unregisters itself before the cancel check, so even a cancelled task
				// leaves the helper.
				activity.getHelper().unregister(LoadFilesTask.this);
				if (!isCancelled()) {
					activity.showFolder(dir, items);
				}
			}
		});
	}
}
