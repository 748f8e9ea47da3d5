/*
 * Displays a newly loaded message in a MessageView. It scrolls to the top and reloads the body if
 * the shown message was partial and the new one is fully downloaded. It then stores the message,
 * sets the star icon from the flagged state and clears the pending and listed attachments. Finally
 * it reconfigures and redraws the web view, starts prefetch on a new thread and refreshes the
 * layout.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cyrovio.mailapp.DrawableIds;
import com.melletix.k9.Account;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

class ShowMessageRunnable implements Runnable {
	private final Account account;
	private final String folder;
	private final Message message;
	private final String uid;
	final MessageView view;

	ShowMessageRunnable(MessageView messageView, Message message,
			Account account, String folder, String uid) {
		this.view = messageView;
		this.message = message;
		this.account = account;
		this.folder = folder;
		this.uid = uid;
	}

	@Override
	public void run() {
		this.view.scrollView.scrollTo(0, 0);
		try {
			// Reload the body when a partially downloaded message is now complete
			if ((this.view.message != null)
					&& (this.view.message.isSet(Flag.X_DOWNLOADED_PARTIAL))
					&& (this.message.isSet(Flag.X_DOWNLOADED_FULL))) {
				this.view.messageWebView.loadMessage(this.message,
						this.account);
			}

			this.view.message = this.message;
			if (this.view.starButton != null) {
				if (!this.view.message.isSet(Flag.FLAGGED))
					this.view.starButton
							.setImageResource(DrawableIds.navigation_bar_star_cancel_btn);
		
				else
					this.view.starButton
							.setImageResource(DrawableIds.navigation_bar_star_mark_btn);
			}
			// Each collection is cleared under its own lock before the web view is configured for
			// the new message; the attachments lock is also the one the part-fetch callbacks take.
			synchronized (this.view.messageWebView.pendingAttachments) {
				this.view.messageWebView.pendingAttachments.clear();
			}
			synchronized (this.view.messageWebView.attachmentAdapter.attachments) {
				this.view.messageWebView.attachmentAdapter.attachments.clear();
			}
			this.view.messageWebView.configure(this.account, this.folder,
					this.uid, this.message);
			this.view.messageWebView.reset();
			this.view.messageWebView.display(this.view.message);
			if (!this.message.isSet(Flag.X_DOWNLOADED_FULL)) {
			}
			new Thread(new StartPrefetchRunnable(this)).start();
			this.view.refreshLayout();
		} catch (MessagingException e) {
			// A MessagingException from any step is logged, and the remaining steps, including
			// prefetch and the layout refresh, are skipped.
			Log.e("ShowMessageRunnable", "Unable to show message", e);
		}
	}
}
