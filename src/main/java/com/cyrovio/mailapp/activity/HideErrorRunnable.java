/*
 * Posted when a part fetch fails with an error; its run calls showNetworkError on the message
 * view's handler.
 */
package com.cyrovio.mailapp.activity;

class HideErrorRunnable implements Runnable{
	
	final MessageViewLoaderCallback owner;
	
	HideErrorRunnable(MessageViewLoaderCallback messageViewLoaderCallback) {
		this.owner = messageViewLoaderCallback;
	}

	@Override
	public void run() {
		this.owner.view.handler.showNetworkError();
	}
}
