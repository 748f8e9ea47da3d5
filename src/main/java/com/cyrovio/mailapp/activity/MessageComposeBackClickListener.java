/*
 * Sends a tap on its view through the compose activity's onBackPressed, so it exits the same way
 * as the back key.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class MessageComposeBackClickListener implements View.OnClickListener {

	final MessageCompose composeActivity;

	MessageComposeBackClickListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(View arg0) {
		this.composeActivity.onBackPressed();
	}
}
