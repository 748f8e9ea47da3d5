/*
 * A cancel button for the image grid, built with the navigation bar's cancel drawable.
 * notifyChanged finishes the grid with RESULT_CANCELED and no data, the same outcome as the back
 * button.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.ContextCountHolder;

/**
 * 导航栏右边的取消按钮：不选图片，关掉图片网格
 */
class ImageListCancelClickListener extends ContextCountHolder {
	final LocalImageListActivity activity;

	ImageListCancelClickListener(LocalImageListActivity activity) {
		super(activity, R.drawable.navigation_bar_cancel_btn);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		activity.setResult(LocalImageListActivity.RESULT_CANCELED);
		activity.finish();
	}
}
