/*
 * When the attachment-skip control is clicked, scrolls the message view's scroll view down by the
 * height of the web view's content view.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ScrollDownClickListener implements View.OnClickListener {
	final AttachmentLoadRunnable owner;
	ScrollDownClickListener(AttachmentLoadRunnable attachmentLoadRunnable) {
		this.owner = attachmentLoadRunnable;
	}

	@Override
	public void onClick(View clickedView) {
		this.owner.owner.view.scrollView.scrollBy(
				0,
				this.owner.owner.view.messageWebView
						.getContentView().getHeight());
	}
}
