/*
 * When the fragment's dialog is cancelled, cancels whatever task the fragment currently holds in
 * currentTask; the listener keeps no state of its own.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;

class AttachmentCancelListener implements DialogInterface.OnCancelListener {

	final ECloudAttachmentManageFragment fragment;

	AttachmentCancelListener(ECloudAttachmentManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.fragment.currentTask.cancel();
	}
}
