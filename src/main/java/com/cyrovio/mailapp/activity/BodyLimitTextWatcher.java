/*
 * Marks the draft dirty on every body edit, and shows a short toast when the trimmed text reaches
 * 25000 characters or more.
 */
package com.cyrovio.mailapp.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cn21.android.utils.MailUtils;

class BodyLimitTextWatcher implements TextWatcher {

	final MessageCompose composeActivity;

	BodyLimitTextWatcher(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.composeActivity.draftNeedsSaving = true;
		// The text is never cut, so the toast appears again on each edit past the limit.
		if (s.toString().trim().length() >= 25000) {
			MailUtils.showShortToast(this.composeActivity, "已达到最大字数限制！");
		}

	}

}
