/*
 * Wires the edit screen's done button to onSwipeLeft, which validates and submits the password.
 */
package com.cyrovio.mail189.activity.setup;

import android.view.View;

class EditClickListener implements View.OnClickListener {

	final M189AccountEdit edit;
	
	EditClickListener(final M189AccountEdit edit) {
		this.edit = edit;
	}
	
	@Override
	public void onClick(View v) { edit.onSwipeLeft(); }
}
