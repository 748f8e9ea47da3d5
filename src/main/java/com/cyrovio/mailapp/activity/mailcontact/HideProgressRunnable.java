package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

/**
 * When run, hides MailContactChooseActivity's currentCharView and does nothing else.
 */
class HideProgressRunnable implements Runnable {
	final MailContactChooseActivity activity;

	HideProgressRunnable(MailContactChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.currentCharView.setVisibility(View.GONE);
	}
}
