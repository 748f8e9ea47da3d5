/*
 * Clears the owning view's message web view; it is run on the UI thread after every stopped part
 * fetch.
 */
package com.cyrovio.mailapp.activity;

class HideContentRunnable implements Runnable {
	final MessageViewLoaderCallback owner;
	HideContentRunnable(MessageViewLoaderCallback messageViewLoaderCallback) {
		this.owner = messageViewLoaderCallback;
	}

	@Override
	public void run() {
		this.owner.view.messageWebView.clear();
	}
}
