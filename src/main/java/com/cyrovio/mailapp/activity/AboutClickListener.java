package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 关于页面--点击事件监听
 */
class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Every click on the bound view is forwarded to the activity's closePage.
		this.activity.closePage();
	}
}
