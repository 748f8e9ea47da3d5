/*
 * Closes the album folder list with RESULT_CANCELED and no data, so the caller receives no image.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 返回：不选图片，关掉相册
 */
class FolderBackClickListener implements View.OnClickListener {
	final LocalImageFolderActivity activity;

	FolderBackClickListener(LocalImageFolderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(LocalImageFolderActivity.RESULT_CANCELED);
		activity.finish();
	}
}
