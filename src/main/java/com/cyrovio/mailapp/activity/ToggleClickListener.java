/*
 * Turns any text still in the recipient input into an address, then takes focus away from the
 * input.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 收件人栏旁的按钮：把还在输入框里的地址变成气泡，收起输入
 */
class ToggleClickListener implements View.OnClickListener {
	final PostcardCompose compose;

	ToggleClickListener(PostcardCompose compose) {
		this.compose = compose;
	}

	@Override
	public void onClick(View v) {
		compose.recipientsView.commitInput();
		compose.recipientsInput.clearFocus();
	}
}
