/*
 * Calls the message view's removeView on its attachment view, then sets that field to null.
 */
package com.cyrovio.mailapp.activity;

class AttachmentViewRemover implements Runnable {
	final MessageView view;

	AttachmentViewRemover(MessageView messageView) {
		this.view = messageView;
	}

	@Override
	public void run() {
		this.view.removeView(this.view.attachmentView);
		this.view.attachmentView = null;
	}
}
