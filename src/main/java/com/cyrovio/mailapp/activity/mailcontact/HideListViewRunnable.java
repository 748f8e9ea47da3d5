package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

/**
 * When run, hides MailContactActivity's currentCharView and does nothing else.
 */
class HideListViewRunnable implements Runnable {
	final MailContactActivity activity;

	HideListViewRunnable(MailContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.currentCharView.setVisibility(View.GONE);
	}
}
