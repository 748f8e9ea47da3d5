/*
 * Passes a tap on its view to the compose activity's onToolbarClicked.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener {

	final MessageCompose composeActivity;

	ToolbarClickListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(View arg0) {
		this.composeActivity.onToolbarClicked();
	}

}
