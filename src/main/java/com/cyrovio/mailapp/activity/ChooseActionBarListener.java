/*
 * notifyChanged starts PostcardCompose with the account uuid and the WebView's current URL, so the
 * page last navigated to is the one composed; 5 and false pass through unchanged.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

/**
 * 导航栏右边的“预览发送”：拿当前打开的明信片去写收件人、预览
 */
class ChooseActionBarListener extends ContextCountHolder {
	final PostcardChooseActivity activity;

	ChooseActionBarListener(PostcardChooseActivity activity, Context context, int iconRes) {
		super(context, iconRes);
		this.activity = activity;
	}

	@Override
	public void notifyChanged() {
		PostcardCompose.start(activity, 5, activity.accountUuid, activity.webView.getUrl(), false);
	}
}
