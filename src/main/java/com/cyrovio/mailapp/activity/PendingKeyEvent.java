/*
 * Wraps one KeyEvent as a Runnable so it can be delivered later; running it forwards the event to
 * the message web view's onKeyEvent.
 */
package com.cyrovio.mailapp.activity;

import android.view.KeyEvent;

class PendingKeyEvent implements Runnable {

	private final KeyEvent event;
	final MessageView view;

	PendingKeyEvent(MessageView messageView, KeyEvent keyEvent) {
		super();
		this.view = messageView;
		this.event = keyEvent;
	}

	@Override
	public void run() {
		this.view.messageWebView.onKeyEvent(this.event);
	}
}
