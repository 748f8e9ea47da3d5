/*
 * Sends the title bar's back button through onBackPressed, so any back handling the activity
 * overrides applies here too.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 标题栏的返回按钮，和返回键一样。
 */
class SelectBackClickListener implements View.OnClickListener {
	final MailSetSelectActivity activity;

	SelectBackClickListener(MailSetSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
