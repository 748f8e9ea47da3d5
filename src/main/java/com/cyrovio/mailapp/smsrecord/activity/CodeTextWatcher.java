/*
 * Only afterTextChanged acts, using the text length after each edit; the other two callbacks do
 * nothing.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 验证码输入框有内容时显示清除按钮。
 */
class CodeTextWatcher implements TextWatcher {
	final SmsVerifyCodeActivity activity;

	CodeTextWatcher(SmsVerifyCodeActivity activity) {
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
		// GONE rather than INVISIBLE, so the button takes no layout space while the field is
		// empty.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
