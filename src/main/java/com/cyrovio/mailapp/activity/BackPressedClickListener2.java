package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * Routes the click to onBackPressed(), the same path as the system back key.
 */
class BackPressedClickListener2 implements View.OnClickListener {
	final MailSetSelectActivity activity;
	
	BackPressedClickListener2(MailSetSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
