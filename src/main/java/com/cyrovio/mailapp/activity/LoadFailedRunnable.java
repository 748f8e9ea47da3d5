/*
 * Applies a failed message load to the UI. It stops the progress indicator, then shows an
 * invalid-id error for an IllegalArgumentException, or a network error with the error view
 * replacing the content view.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.melletix.k9.mail.Flag;

class LoadFailedRunnable implements Runnable {
	
	private final Throwable error;
	final MessageViewLoaderCallback owner;
	LoadFailedRunnable(MessageViewLoaderCallback messageViewLoaderCallback, Throwable error) {
		this.owner = messageViewLoaderCallback;
		this.error = error;
	}

	@Override
	public void run() {
		this.owner.view.setProgressBarIndeterminateVisibility(false);
		if ((this.error instanceof IllegalArgumentException))
			this.owner.view.handler.showInvalidIdError();
		else {
			this.owner.view.handler.showNetworkError();
			this.owner.view.getErrorView().setVisibility(View.VISIBLE);
			this.owner.view.getContentView().setVisibility(View.GONE);
		}
		
		// The web view is blanked unless a partially downloaded message is already shown, so that
		// partial content stays visible.
		if ((this.owner.view.message == null)
				|| (!this.owner.view.message
						.isSet(Flag.X_DOWNLOADED_PARTIAL)))
			this.owner.view.messageWebView.loadUrl("file:///android_asset/empty.html");
		this.owner.view.refreshLayout();
	}
}
