/*
 * Runnable that calls the message view's refreshView; it is queued after each finished flag
 * change.
 */
package com.cyrovio.mailapp.activity;

class MessageViewUpdater implements Runnable {
	final MessageView view;

	MessageViewUpdater(MessageView messageView) {
		this.view = messageView;
	}

	@Override
	public void run() {
		this.view.refreshView();
	}
}
