/*
 * Dialog callback that retries loading one path entry. Confirming closes the dialog, shows a
 * "Reconnecting..." progress and loads the entry captured at construction; cancelling leaves
 * everything unchanged.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.ecloud.utils.ECloudPathNavigation;
import com.cyrovio.mailapp.activity.DialogCallback;

class ReconnectDialogListener implements DialogCallback {
	final ECloudAttachmentManageFragment fragment;
	private final ECloudPathNavigation item;

	ReconnectDialogListener(ECloudAttachmentManageFragment fragment, ECloudPathNavigation item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void cancelClicked(TextView view) {
	}

	@Override
	public void yesClicked(TextView view, Dialog dialog) {
		dialog.dismiss();
		this.fragment.showProgress("重新连接中...");
		this.fragment.loadFolder(this.item);
	}
}
