/*
 * A ContextCountHolder bound to a MessageView: each notifyChanged runs the base behavior first and
 * then calls the view's onDialogShown.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

class MessageViewDialog extends ContextCountHolder {
	
	final MessageView view;
	public MessageViewDialog(MessageView view, Context context,
			int defStyle) {
		super(context, defStyle);
		this.view = view;
	}
	@Override
	public void notifyChanged() {
		super.notifyChanged();
		this.view.onDialogShown();
	}
}
