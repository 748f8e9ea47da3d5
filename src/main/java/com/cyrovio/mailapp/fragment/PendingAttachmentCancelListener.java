/*
 * On dialog cancel, cancels the attachment's transfer by taskId, sets its transState back to 0,
 * then cancels the fragment's currentTask; unlike AttachmentCancelListener it stops the transfer
 * itself.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;

class PendingAttachmentCancelListener implements DialogInterface.OnCancelListener {

	private final AttachmentItem attachment;

	final ECloudAttachmentManageFragment fragment;

	PendingAttachmentCancelListener(ECloudAttachmentManageFragment fragment,
			AttachmentItem attachmentItem) {
		this.fragment = fragment;
		this.attachment = attachmentItem;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.fragment.transferManager.cancelTask(this.attachment.taskId);
		this.attachment.transState = 0;
		this.fragment.currentTask.cancel();
	}
}
