/*
 * Click handler that finishes the prompt activity, which closes that screen.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class PromptCloseListener implements View.OnClickListener {

	final MailContactPromptActivity activity;

	PromptCloseListener(MailContactPromptActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
