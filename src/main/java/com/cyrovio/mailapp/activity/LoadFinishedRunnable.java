/*
 * Posted to the handler when a matching load finishes; it hands the loaded message to the view's
 * one-argument displayMessage.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.mail.Message;

class LoadFinishedRunnable implements Runnable {
	
	private final Message message;
	final MessageViewLoaderCallback owner;
	LoadFinishedRunnable(MessageViewLoaderCallback messageViewLoaderCallback, Message message) {
		this.owner = messageViewLoaderCallback;
		this.message = message;
	}

	@Override
	public void run() {
		this.owner.view.displayMessage(this.message);
	}
}
