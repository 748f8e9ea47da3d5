/*
 * Re-record: the buttons are disabled first and the record view is reset. RecordListener.onStop
 * enables the buttons again when a new recording stops.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 重录：丢开录好的一段，开始新的录音
 */
class PrimaryClickListener implements View.OnClickListener {
	final RecordAddToAttachmentActivity activity;

	PrimaryClickListener(RecordAddToAttachmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setButtonsEnabled(false);
		activity.recordView.reset();
	}
}
