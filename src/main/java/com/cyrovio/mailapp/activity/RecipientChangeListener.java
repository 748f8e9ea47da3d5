/*
 * Clears the error on the recipients input whenever the recipient list changes, which removes a
 * stale missing-recipient warning.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.OnChangedListener;

/**
 * 收件人变了：去掉“没有收件人”的出错提示
 */
class RecipientChangeListener implements OnChangedListener {
	final PostcardCompose compose;

	RecipientChangeListener(PostcardCompose compose) {
		this.compose = compose;
	}

	@Override
	public void onChanged() {
		compose.recipientsInput.setError(null);
	}
}
