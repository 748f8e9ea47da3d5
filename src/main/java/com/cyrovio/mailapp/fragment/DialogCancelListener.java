/*
 * When the dialog is cancelled, stops every task in the fragment's registry and shows the error
 * view, reading "Tap the screen to reconnect" over "Not connected". A tap on that view then
 * reloads the folder stack through ReconnectAfterCancelListener.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;
import android.view.View;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ECloudAttachmentManageFragment fragment;

	DialogCancelListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.fragment.getTaskRegistry().cancelAll();
		this.fragment.setErrorViewVisibility(View.VISIBLE);
		this.fragment.errorRetryTv.setText("请点击屏幕重新连接");
		this.fragment.errorDetailTv.setText("未连接");
		this.fragment.networkErrorView.setOnClickListener(new ReconnectAfterCancelListener(this));
	}
}
