/*
 * When a bar button is tapped, hides the record view and reports the recording as cancelled,
 * passing false.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class BarButtonClickListener implements View.OnClickListener {

	final MessageCompose composeActivity;

	BarButtonClickListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(View v) {
		this.composeActivity.recordView.hideView(null);
		this.composeActivity.onRecordCancelled(false);
	}

}
