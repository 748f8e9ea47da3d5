/*
 * Handles a tap on the path by calling browseFolder with the current directory's path.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 点当前路径：回到上一级文件夹（已在根目录时不动）。
 */
class PathClickListener implements View.OnClickListener {
	final ChooseFileActivity activity;

	PathClickListener(ChooseFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This requires a current directory and a start path, and does nothing while the start
		// path equals the root path.
		if (activity.currentDir != null && activity.startPath != null && !activity.startPath.equals(activity.rootPath)) {
			activity.browseFolder(activity.currentDir.getPath());
		}
	}
}
