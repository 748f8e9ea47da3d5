/*
 * Runs on the UI thread once a message's headers arrive. If the message has neither the full nor
 * the partial downloaded flag, it shows a downloading placeholder page. It then loads the message
 * into the web view and wires the attachment-skip action to a ScrollDownClickListener that refers
 * back to this runnable.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.Account;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;

class AttachmentLoadRunnable implements Runnable {

	final MessageViewLoaderCallback owner;
	private final Message message;
	private final Account account;

	AttachmentLoadRunnable(MessageViewLoaderCallback messageViewLoaderCallback,
			Message message, Account account) {
		this.owner = messageViewLoaderCallback;
		this.message = message;
		this.account = account;
	}

	@Override
	public void run() {
		if ((!this.message.isSet(Flag.X_DOWNLOADED_FULL))
				&& (!this.message.isSet(Flag.X_DOWNLOADED_PARTIAL)))
			this.owner.view.messageWebView
					.loadUrl("file:///android_asset/downloading.html");
		this.owner.view.messageWebView
				.loadMessage(this.message, this.account);
		this.owner.view.messageWebView
		.setOnAttachmentSkipListener(new ScrollDownClickListener(this));
	}
}
