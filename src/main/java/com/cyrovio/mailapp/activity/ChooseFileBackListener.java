/*
 * Finishes ChooseFileActivity without calling setResult, so the caller gets the default cancelled
 * result and no file list.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 标题栏的返回键：不选文件，关掉 ChooseFileActivity。
 */
class ChooseFileBackListener implements View.OnClickListener {
	final ChooseFileActivity activity;

	ChooseFileBackListener(ChooseFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
