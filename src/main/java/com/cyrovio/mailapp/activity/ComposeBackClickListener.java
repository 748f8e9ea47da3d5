/*
 * Finishes PostcardCompose on click, dropping the composed postcard with no prompt and no result
 * set.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 返回按钮：不发送，关掉页面
 */
class ComposeBackClickListener implements View.OnClickListener {
	final PostcardCompose compose;

	ComposeBackClickListener(PostcardCompose compose) {
		this.compose = compose;
	}

	@Override
	public void onClick(View v) {
		compose.finish();
	}
}
