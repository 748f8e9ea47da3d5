/*
 * On click, moves focus to the contact input and asks the input method manager to show the soft
 * keyboard for it; any exception from that request is swallowed.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardClickListener implements View.OnClickListener {

	ShowKeyboardClickListener(SendingSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.contactInput.requestFocus();

		try {
			InputMethodManager im = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.showSoftInput(activity.contactInput, 0);
		} catch (Exception e) {

		}
	}

	final SendingSmsActivity activity;
}
