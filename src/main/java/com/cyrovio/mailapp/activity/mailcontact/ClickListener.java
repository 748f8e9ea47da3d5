/*
 * Click handler that asks the contact activity to hide its search view, whichever view was
 * clicked.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class ClickListener implements View.OnClickListener {
	final MailContactActivity activity;

	ClickListener(MailContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideSearchView();
	}
}
