package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * Back button on the custom setup screen; it only finishes the activity.
 */
class BackClickListener2 implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	BackClickListener2(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
