/*
 * Posted to the UI thread by AttachmentUploadCallback when an upload fails; it shows a long toast
 * with the draft-save error.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class SaveDraftFailedRunnable implements Runnable {

	final AttachmentUploadCallback uploadCallback;

	SaveDraftFailedRunnable(AttachmentUploadCallback callback) {
		this.uploadCallback = callback;
	}

	@Override
	public void run() {
		MailUtils.showLongToast(
				this.uploadCallback.composeActivity.context, "保存草稿失败");
	}

}
