package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.view.View;

/**
 * Tapping the dismiss area closes the compose-screen prompt.
 */
class PromptDismissListener implements View.OnClickListener {
	final Activity prompt;

	PromptDismissListener(Activity prompt) {
		this.prompt = prompt;
	}

	@Override
	public void onClick(View v) {
		prompt.finish();
	}
}
