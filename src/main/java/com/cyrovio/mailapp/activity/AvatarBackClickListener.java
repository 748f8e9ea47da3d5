/*
 * Finishes the held MailSetCustomerAvatarChooseActivity on any click, leaving no result and saving
 * nothing.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 标题栏返回：关闭头像选择界面。
 */
class AvatarBackClickListener implements View.OnClickListener {
	final MailSetCustomerAvatarChooseActivity activity;

	AvatarBackClickListener(MailSetCustomerAvatarChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
