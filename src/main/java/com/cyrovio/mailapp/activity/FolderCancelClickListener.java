/*
 * A cancel button built with the navigation bar's cancel drawable. When notifyChanged is called,
 * it closes the folder list with RESULT_CANCELED and no image.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.ContextCountHolder;

/**
 * 导航栏右边的取消按钮：不选图片，关掉相册
 */
class FolderCancelClickListener extends ContextCountHolder {
	final LocalImageFolderActivity activity;

	FolderCancelClickListener(LocalImageFolderActivity activity) {
		super(activity, R.drawable.navigation_bar_cancel_btn);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		activity.setResult(LocalImageFolderActivity.RESULT_CANCELED);
		activity.finish();
	}
}
