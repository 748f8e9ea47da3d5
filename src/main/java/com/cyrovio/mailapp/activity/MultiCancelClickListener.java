/*
 * Handles Cancel in the text dialog. It closes the dialog first, then calls cancelClicked with the
 * message TextView.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class MultiCancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
    private final DialogCallback callback;
    private final TextView textView;
    
    MultiCancelClickListener(Dialog dialog,
			DialogCallback callback, TextView view) {
		this.dialog = dialog;
		this.callback = callback;
		textView = view;
	}

	public void onClick(View v) {
    	dialog.dismiss();
    	this.callback.cancelClicked(this.textView);
    }
}
