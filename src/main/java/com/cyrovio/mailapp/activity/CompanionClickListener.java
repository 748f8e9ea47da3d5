/*
 * Delegates to the activity's onBackPressed, so whatever back handling that activity defines
 * applies to taps on this button.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 返回按钮：网页能后退就后退，否则关掉页面
 */
class CompanionClickListener implements View.OnClickListener {
	final PostcardChooseActivity activity;

	CompanionClickListener(PostcardChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
