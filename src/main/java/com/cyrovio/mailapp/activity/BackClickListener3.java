package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * Back button in the title bar; behaves like the system back key.
 */
class BackClickListener3 implements View.OnClickListener {

	final MessageCompose composeActivity;

	BackClickListener3(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(View arg0) {
		this.composeActivity.onBackPressed();
	}
}
