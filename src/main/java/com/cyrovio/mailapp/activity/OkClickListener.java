package com.cyrovio.mailapp.activity;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	OkClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no accountUuid it advances with onSwipeLeft(); otherwise it calls saveAccountEdits().
		if (activity.accountUuid == null) {
			activity.onSwipeLeft();
		} else {
			activity.saveAccountEdits();
		}
	}
}
