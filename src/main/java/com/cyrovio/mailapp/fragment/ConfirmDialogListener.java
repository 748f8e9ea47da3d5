/*
 * Dialog callback whose confirm button closes the dialog and requeries the folder list with the
 * fragment's stored nickname and password; cancelling does nothing.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogCallback;

class ConfirmDialogListener implements DialogCallback {
	final ECloudAttachmentManageFragment fragment;

	ConfirmDialogListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void cancelClicked(TextView view) {
	}

	@Override
	public void yesClicked(TextView view, Dialog dialog) {
		dialog.dismiss();
		this.fragment.queryFolderList(this.fragment.nickname, this.fragment.password);
	}
}
