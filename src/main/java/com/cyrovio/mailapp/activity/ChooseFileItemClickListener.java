/*
 * Position indexes activity.files, the same list the adapter draws from; a directory tap navigates
 * via browseFolder, while a file tap flips its checked flag and calls updateSelection.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点列表项：文件夹就打开它，文件就勾选或取消勾选。
 */
class ChooseFileItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseFileActivity activity;

	ChooseFileItemClickListener(ChooseFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileItem item = activity.files.get(position);
		if (item.file.isDirectory()) {
			activity.browseFolder(item.file.getPath());
		} else {
			item.checked = !item.checked;
			activity.updateSelection();
		}
	}
}
