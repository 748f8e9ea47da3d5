/*
 * Keeps the password clear button in step with the field. Only afterTextChanged acts: the button
 * shows for any non-empty text and becomes GONE, taking no layout space, when the field is empty.
 */
package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码框有内容时显示清除按钮，空时隐藏。
 */
class PasswordTextWatcher implements TextWatcher {
	final MailSetCustomActivity activity;

	PasswordTextWatcher(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.deletePasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
