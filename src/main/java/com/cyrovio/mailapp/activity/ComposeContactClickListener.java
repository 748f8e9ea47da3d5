/*
 * Calls the static PostcardCompose.chooseRecipients with the compose activity and the constants 8
 * and 2, which pass through unchanged.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 从邮箱联系人里选收件人
 */
class ComposeContactClickListener implements View.OnClickListener {
	final PostcardCompose compose;

	ComposeContactClickListener(PostcardCompose compose) {
		this.compose = compose;
	}

	@Override
	public void onClick(View v) {
		PostcardCompose.chooseRecipients(compose, 8, 2);
	}
}
