/*
 * Scans for image folders off the UI thread into a new local list. It then replaces the activity's
 * folder list and notifies the adapter on the UI thread, so the adapter's data changes only there.
 */
package com.cyrovio.mailapp.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线程池里读出有图片的文件夹，回到界面线程后放进列表
 */
class FolderLoadTask implements Runnable {
	final LocalImageFolderActivity activity;

	FolderLoadTask(LocalImageFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<ImageFolder> found = new ArrayList<ImageFolder>();
		LocalImageFolderActivity.loadImageFolders(activity, found);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.folders.clear();
				activity.folders.addAll(found);
				activity.folderAdapter.notifyDataSetChanged();
			}
		});
	}
}
