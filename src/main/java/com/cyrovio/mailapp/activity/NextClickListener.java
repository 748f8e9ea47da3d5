/*
 * Opens PostcardCompose with request code 5, the activity's account uuid and the URL currently
 * shown in its web view.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 页面底部的“下一步”：拿当前打开的明信片去写收件人
 */
class NextClickListener implements View.OnClickListener {
	final PostcardChooseActivity activity;

	NextClickListener(PostcardChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PostcardCompose.start(activity, 5, activity.accountUuid, activity.webView.getUrl(), false);
	}
}
