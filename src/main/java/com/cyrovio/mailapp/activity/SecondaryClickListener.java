/*
 * Done: returns the recording to the caller with RESULT_OK, with the record view's URI as the
 * Intent data, then closes the screen.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;

/**
 * 完成：把录好的文件作为附件交回（Intent 的 data）
 */
class SecondaryClickListener implements View.OnClickListener {
	final RecordAddToAttachmentActivity activity;

	SecondaryClickListener(RecordAddToAttachmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		data.setData(activity.recordView.getRecordUri());
		activity.setResult(RecordAddToAttachmentActivity.RESULT_OK, data);
		activity.finish();
	}
}
