/*
 * Turns messaging-controller events for a MessageView's shown message into UI work. Load lifecycle
 * events become runnables posted to the view's handler or run on the UI thread. A uid change is
 * written into the view's reference, its message and its reference list. Part-fetch events update
 * both the web view adapter's attachment list and the static attachmentInfos map. Each of these
 * two is locked in its own block, and the first lock is released before the second is taken.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.util.DebugLog;
import com.melletix.k9.Account;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;

/**
 * Load events act only when account uuid, folder and uid match the shown reference's; other
 * messages are ignored.
 */
class MessageViewLoaderCallback extends MessagingListener {
	final MessageView view;

	MessageViewLoaderCallback(MessageView messageView) {
		this.view = messageView;
	}

	@Override
	public void loadAttachmentFailed(Account account,
			Message message, Part part, Object tag,
			String reason) {
		if (this.view.message != message)
			;
	}

	@Override
	public void loadAttachmentFinished(Account account,
			Message message, Part part, Object tag) {
		if (this.view.message != message)
			;
	}

	@Override
	public void loadAttachmentStarted(Account account,
			Message message, Part part, Object tag,
			boolean requiresDownload) {
		if (this.view.message != message)
			;
	}

	@Override
	public void loadMessageForViewBodyAvailable(Account account,
			String folder, String uid, Message message) {
		// Unlike the other load events, this one calls the view's four-argument displayMessage
		// directly on the calling thread instead of posting a runnable.
		if ((this.view.reference.uid.equals(uid))
				&& (this.view.reference.folderName.equals(folder))
				&& (this.view.reference.accountUuid
						.equals(account.getUuid())))
			this.view.displayMessage(account, folder, uid,
					message);
	}

	@Override
	public void loadMessageForViewFailed(Account account,
			String folder, String uid, Throwable error) {
		// LoadFailedRunnable chooses the error display from the type of the throwable.
		if ((this.view.reference.uid.equals(uid))
				&& (this.view.reference.folderName.equals(folder))
				&& (this.view.reference.accountUuid
						.equals(account.getUuid())))
			this.view.handler.post(new LoadFailedRunnable(this, error));
	}

	@Override
	public void loadMessageForViewFinished(Account account,
			String folder, String uid, Message message) {
		if ((this.view.reference.uid.equals(uid))
				&& (this.view.reference.folderName.equals(folder))
				&& (this.view.reference.accountUuid
						.equals(account.getUuid())))
			this.view.handler.post(new LoadFinishedRunnable(this, message));
	}

	@Override
	public void loadMessageForViewHeadersAvailable(Account account,
			String folder, String uid, Message message) {
		// Of these handlers, only this one assigns view.message. It does so on the calling thread
		// before AttachmentLoadRunnable is queued to load the message into the web view.
		if ((this.view.reference.uid.equals(uid))
				&& (this.view.reference.folderName.equals(folder))
				&& (this.view.reference.accountUuid
						.equals(account.getUuid()))) {
			this.view.message = message;
			this.view.runOnUiThread(new AttachmentLoadRunnable(this, message,
					account));
		}
	}

	@Override
	public void loadMessageForViewStarted(Account account,
			String folder, String uid) {
		if ((this.view.reference.uid.equals(uid))
				&& (this.view.reference.folderName.equals(folder))
				&& (this.view.reference.accountUuid
						.equals(account.getUuid())))
			this.view.handler.post(new ShowProgressRunnable(this));
	}

	@Override
	public void messageUidChanged(Account account, String folder,
			String oldUid, String newUid) {
		// Only the uid is compared here; account and folder are not. Example: if oldUid "5"
		// becomes "8" and the shown message's uid is "5", the shown reference and message get "8",
		// and so does every entry in messageReferences with uid "5". A null view.message skips
		// only the first update.
		if ((this.view.message != null)
				&& (this.view.message.getUid().equals(oldUid))) {
			this.view.reference.uid = newUid;
			this.view.message.setUid(newUid);
		}

		for (MessageReference messageReference : this.view.messageReferences)
			if (messageReference.uid.equals(oldUid))
				messageReference.uid = newUid;
	}

	@Override
	public void setFlagFinished() {
		// Each finished flag change queues a full refreshView on the UI thread.
		this.view.runOnUiThread(new MessageViewUpdater(this.view));
	}

	@Override
	public void onPartFetchStart(Message message, Part part,
			AttachmentInfo attachmentInfo) {
		// attachmentKey joins the adapter entry to the static attachmentInfos map. A found
		// attachment gets the new sync status and is recorded in the map; an unknown key changes
		// nothing.
		com.cyrovio.mailapp.view.AttachmentInfo attachment = null;
		String key = this.view.attachmentKey(
				attachmentInfo.messageUid,
				attachmentInfo.attachmentId);
		synchronized (this.view.messageWebView.attachmentAdapter.attachments) {
			attachment = this.view.messageWebView.attachmentAdapter
					.findAttachment(key);
			if (attachment != null) {
				attachment.syncStatus = attachmentInfo;
			}
		}
		if (attachment != null)
			synchronized (MessageView.attachmentInfos) {
				MessageView.attachmentInfos.put(key, attachment);
			}
	}

	@Override
	public void onPartFetchStopped(Message message, Part part,
			AttachmentInfo attachmentInfo, Throwable error) {
		String key = this.view.attachmentKey(
				attachmentInfo.messageUid,
				attachmentInfo.attachmentId);
		com.cyrovio.mailapp.view.AttachmentInfo attachment = null;
		synchronized (this.view.messageWebView.attachmentAdapter.attachments) {
			attachment = this.view.messageWebView.attachmentAdapter
					.findAttachment(key);
			if (attachment != null) {
				attachment.syncStatus = attachmentInfo;
			}
		}
		// The map entry is removed even when no adapter attachment matched.
		synchronized (MessageView.attachmentInfos) {
			MessageView.attachmentInfos.remove(this.view.attachmentKey(
					attachmentInfo.messageUid,
					attachmentInfo.attachmentId));
		}

		// The web view is cleared on the UI thread for every stop, whether it succeeded or failed,
		// before the outcome is checked.
		this.view.runOnUiThread(new HideContentRunnable(this));
		DebugLog.logDebug("Fetch part",
				"mFetchState : " + attachmentInfo.mode + "   error : "
						+ error);
		// A fetch that failed (neither finished nor active, with an error) only reports the network
		// error and stops here.
		if ((!attachmentInfo.isFinished())
				&& (!attachmentInfo.isActive()) && (error != null)) {
			this.view.handler.post(new HideErrorRunnable(this));
			return;
		}
		// Only a completed fetch without error, for a known attachment, marks it downloaded; inline
		// ones show at once, others are queued.
		if ((attachmentInfo.isReady())
				&& (error == null) && (attachment != null)) {
			attachment.downloaded = true;
			if (attachment.inline)
				this.view.messageWebView.showAttachment(part,
						attachment);
			else
				this.view.messageWebView.queueAttachment(part,
						attachment);
		}
	}

	@Override
	public void sendMessageSucc(Account account) {
		// Send success is reported through the view's handler, with no account check.
		this.view.handler.showSendSuccess();
	}

	@Override
	public void sendPendingMessagesStarted(Account account) {
		// The sending toast is queued on the UI thread before the base listener handles the start.
		this.view.runOnUiThread(new SendingProgressRunnable(this));
		super.sendPendingMessagesStarted(account);
	}
	
}
