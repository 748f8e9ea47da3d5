/*
 * Handles Cancel in the edit dialog. It closes the dialog first, then passes the edit field to
 * cancelClicked, so the callback can still read what was typed.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditCancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
    private final DialogCallback callback;
    private final EditText editText;
    
    EditCancelClickListener(Dialog dialog,
			DialogCallback callback, EditText et) {
		this.dialog = dialog;
		this.callback = callback;
		editText = et;
	}

	public void onClick(View v) {
    	dialog.dismiss();
    	this.callback.cancelClicked(this.editText);
    }
}
