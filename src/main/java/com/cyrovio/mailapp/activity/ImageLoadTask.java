/*
 * Reads the images of activity.folderPath into a new local list off the UI thread. It then
 * replaces the activity's image list and refreshes the grid adapter on the UI thread, so the
 * adapter's data changes only there.
 */
package com.cyrovio.mailapp.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线程池里读出文件夹里的图片，回到界面线程后放进网格
 */
class ImageLoadTask implements Runnable {
	final LocalImageListActivity activity;

	ImageLoadTask(LocalImageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final List<ImageItem> found = new ArrayList<ImageItem>();
		LocalImageListActivity.loadImages(activity, found, activity.folderPath);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.images.clear();
				activity.images.addAll(found);
				activity.imageAdapter.notifyDataSetChanged();
			}
		});
	}
}
