package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class MessageViewDeleteConfirm implements DialogCallback {
	
	final MessageView view;

	MessageViewDeleteConfirm(MessageView messageView) {
		this.view = messageView;
	}

	@Override
	public void yesClicked(TextView textView, Dialog dialog) {
		// The dialog closes before the message is deleted; cancel leaves everything unchanged.
		dialog.dismiss();
		this.view.delete();
	}

	@Override
	public void cancelClicked(TextView textView) {
	}
}
