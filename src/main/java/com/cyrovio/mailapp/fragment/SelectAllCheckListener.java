/*
 * Keeps one list item's checkbox in step with the fragment. Checking stores the item's name and ID
 * as the fragment's current target, with pendingFlag true for a folder and false for a file.
 * Unchecking resets the "Select all" label on the bar of whichever mode is active.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.CompoundButton;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.Folder;

class SelectAllCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ECloudAttachmentManageFragment fragment;
	private final AttachmentItem item;

	SelectAllCheckListener(ECloudAttachmentManageFragment fragment, AttachmentItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		this.item.selected = checked;
		// The item holds a File for files and a Folder for folders, so each cast follows isFolder.
		if (!this.item.isFolder) {
			if (checked) {
				this.fragment.currentFolderName = ((File) this.item.item)._name;
				this.fragment.currentFolderId = ((File) this.item.item)._id;
				this.fragment.pendingFlag = false;
			} else if (this.fragment.isSelectMode()) {
				this.fragment.writeSelectTv.setText("全选");
			} else if (this.fragment.isNormalMode()) {
				this.fragment.batchSelectTv.setText("全选");
			}
		} else if (checked) {
			this.fragment.currentFolderName = ((Folder) this.item.item)._name;
			this.fragment.currentFolderId = ((Folder) this.item.item)._id;
			this.fragment.pendingFlag = true;
		} else if (this.fragment.isSelectMode()) {
			this.fragment.writeSelectTv.setText("全选");
		} else if (this.fragment.isNormalMode()) {
			this.fragment.batchSelectTv.setText("全选");
		}

	}
}
