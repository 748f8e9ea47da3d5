/*
 * Receives the result of an attachment upload for the compose activity. On success, the attachment
 * whose upload task id matches is marked uploaded with its server id, and an AttachmentRef of type
 * upload is added to uploadedAttachments. On failure, the loading dialog is closed and a
 * draft-save error toast is posted to the UI thread.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.download.DownloadListener;
import com.cyrovio.mailapp.mailapi.data.AttachmentRef;
import com.cyrovio.mailapp.mailapi.data.AttachmentResult;

class AttachmentUploadCallback implements DownloadListener {
	final MessageCompose composeActivity;

	AttachmentUploadCallback(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onFailure() {
		this.composeActivity.dismissLoadingDialog();
		this.composeActivity.runOnUiThread(new SaveDraftFailedRunnable(this));
	}

	@Override
	public void onSuccess(AttachmentResult attachmentResult,
			String attachmentId) {

		// The list is locked so other code that locks it never sees a half-done update, and the
		// loop stops at the first match.
		synchronized (this.composeActivity.attachmentAdapter.attachments) {
			for (MessageCompose.Attachment attachment : this.composeActivity.attachmentAdapter.attachments) {
				if (attachment.uploadTaskId != null
						&& attachment.uploadTaskId.equals(attachmentId)) {
					attachment.attachmentId = attachmentResult.attachmentId;
					attachment.uploaded = true;
					break;
				}
			}
		}

		AttachmentRef attachmentRef = new AttachmentRef();
		attachmentRef.id = attachmentResult.attachmentId;
		attachmentRef.type = "upload";
		attachmentRef.fileName = attachmentResult.fileName;
		attachmentRef.size = attachmentResult.size;
		attachmentRef.contentType = attachmentResult.contentType;

		// The reference is added even when no attachment matched the task id.
		synchronized (this.composeActivity.uploadedAttachments) {
			this.composeActivity.uploadedAttachments.add(attachmentRef);
		}
	}
}
