/*
 * Handles a choice in one group's option list. Index 0 opens the rename dialog for the stored
 * position and index 1 opens the delete confirmation. Any other index does nothing else, and the
 * option dialog is dismissed after every choice.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ChooseItemCallback;

class GroupOptionListener implements ChooseItemCallback {

	final MailContactGroupActivity activity;
	private final int position;

	GroupOptionListener(MailContactGroupActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onItemChosen(AdapterView<?> adapterView, View view, int index,
			long id, Dialog dialog) {
		switch (index) {
		case 0: {
			activity.showRenameDialog("修改分组名称", position);
			dialog.dismiss();
			break;
		}
		case 1: {
			activity.showDeleteConfirm("删除分组", position);
			break;
		}
		default:
			break;
		}

		dialog.dismiss();
	}

}
