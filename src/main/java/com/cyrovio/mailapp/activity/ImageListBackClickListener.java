/*
 * Closes the image grid with RESULT_CANCELED and no data, so no image is chosen.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 返回：不选图片，关掉图片网格
 */
class ImageListBackClickListener implements View.OnClickListener {
	final LocalImageListActivity activity;

	ImageListBackClickListener(LocalImageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(LocalImageListActivity.RESULT_CANCELED);
		activity.finish();
	}
}
