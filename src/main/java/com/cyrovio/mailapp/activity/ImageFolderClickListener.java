/*
 * Opens the image grid for the tapped folder, passing its path and name as extras.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点了一个相册文件夹：打开它的图片网格。选中的图片直接交回打开相册的页面。
 */
class ImageFolderClickListener implements AdapterView.OnItemClickListener {
	final LocalImageFolderActivity activity;

	ImageFolderClickListener(LocalImageFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageFolder folder = activity.folders.get(position);
		Intent intent = new Intent(activity, LocalImageListActivity.class);
		intent.putExtra("IMAGE_FOLDER_PATH", folder.path);
		intent.putExtra("IMAGE_FOLDER_NAME", folder.name);
		// FLAG_ACTIVITY_FORWARD_RESULT makes the grid's result go to whoever started this folder
		// list. This relies on the grid being started with startActivity and on this list
		// finishing right after, as done below.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivity(intent);
		activity.finish();
	}
}
