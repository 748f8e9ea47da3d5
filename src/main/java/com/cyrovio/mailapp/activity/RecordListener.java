/*
 * Connects the record panel's PlaybackControl callbacks to the activity.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.PlaybackControl;

/**
 * 录音面板的回调：录完一段后可以重录或把它加为附件；点了面板的取消则不加附件，关掉页面
 */
class RecordListener implements PlaybackControl {
	final RecordAddToAttachmentActivity activity;

	RecordListener(RecordAddToAttachmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlay() {
		// onPlay serves as the panel's cancel: the screen finishes with RESULT_CANCELED and no
		// attachment data.
		activity.setResult(RecordAddToAttachmentActivity.RESULT_CANCELED);
		activity.finish();
	}

	@Override
	public void onStop() {
		// onStop re-enables the buttons that PrimaryClickListener disabled.
		activity.setButtonsEnabled(true);
	}
}
