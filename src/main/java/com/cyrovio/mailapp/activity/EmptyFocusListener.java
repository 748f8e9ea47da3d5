/*
 * Focus listener for the SMS screen that ignores every focus change; it only holds the activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class EmptyFocusListener implements View.OnFocusChangeListener {

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	EmptyFocusListener(SendingSmsActivity parent) {
		activity = parent;
	}

	final SendingSmsActivity activity;
}
