/*
 * Shows or hides the advanced settings section of the agency form on each tap and moves focus and
 * the soft keyboard to match. The advancedShown flag is read first and flipped last.
 */
package com.cyrovio.mailapp.activity;

import android.app.Service;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ToggleInputClickListener implements View.OnClickListener {
	final MailSetAgencyActivity activity;

	ToggleInputClickListener(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(android.view.View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Service.INPUT_METHOD_SERVICE);
		
		// On hiding, focus returns to the first empty field, email before password; if both are
		// filled, it goes to the field named by focusedFieldName.
		if (activity.advancedShown) {
			activity.advancedHolder.setVisibility(View.GONE);
			activity.advancedHolder.clearFocus();
			
			//open input method window again
			if (TextUtils.isEmpty(activity.emailInput.getText().toString().trim())) {
				activity.emailInput.requestFocus();
				imm.showSoftInput(activity.emailInput, 0);
			} else if (TextUtils.isEmpty(activity.passwordInput.getText().toString())) {
				activity.passwordInput.requestFocus();
				imm.showSoftInput(activity.passwordInput, 0);
			} else if (!TextUtils.isEmpty(activity.focusedFieldName)) {
				if (activity.focusedFieldName.equals("agencyAccountPassword")) {
					activity.passwordInput.requestFocus();
					imm.showSoftInput(activity.passwordInput, 0);
				} else {
					activity.emailInput.requestFocus();
					imm.showSoftInput(activity.emailInput, 0);
				}
			}
		} else {
			activity.advancedHolder.setVisibility(View.VISIBLE);
			// Showing the section moves focus to the interval field and opens the keyboard on it.
			activity.intervalInput.requestFocus();
			imm.showSoftInput(activity.intervalInput, 0);
		}
		
		// Flipped after the branches, so the checks above read the state from before this tap.
		activity.advancedShown = !activity.advancedShown;
	}
}
