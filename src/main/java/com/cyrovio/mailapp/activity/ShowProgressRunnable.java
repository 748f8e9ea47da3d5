/*
 * Turns on the view's indeterminate progress indicator; posted to the handler when a matching
 * message load starts.
 */
package com.cyrovio.mailapp.activity;

class ShowProgressRunnable implements Runnable {
	final MessageViewLoaderCallback owner;
	ShowProgressRunnable(MessageViewLoaderCallback messageViewLoaderCallback) {
		this.owner = messageViewLoaderCallback;
	}

	@Override
	public void run() {
		this.owner.view.setProgressBarIndeterminateVisibility(true);
	}
}
