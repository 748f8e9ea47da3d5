/*
 * Hands the back button to onBackPressed, so the button and the key run the same code.
 */
package com.cyrovio.mailapp.handdraw;

import android.view.View;

/**
 * 返回按钮与返回键一样：有内容时先问是否放弃
 */
class BackClickListener implements View.OnClickListener {
	final HandDrawerActivity activity;

	BackClickListener(HandDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
