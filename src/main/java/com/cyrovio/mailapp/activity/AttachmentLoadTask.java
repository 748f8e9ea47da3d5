/*
 * Loads the attachment list in the background and pairs it with the attachment store's download
 * records. doInBackground builds an AttachmentItem for each attachment of inbox messages that are
 * not deleted and have attachments. It then refills activity.pendingDownloads with items whose
 * ready or active download record matches. onPostExecute hands the items and message references to
 * the activity, sorts the list and refreshes it. The fetcher is shared with cancel() under this
 * object's lock and is released in finally.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.MessageFetcher;
import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.store.LocalStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

class AttachmentLoadTask extends RegisteredTask<Void, Void, Void> {
	ArrayList<AttachmentItem> items;
	ArrayList<MessageReference> messageReferences;
	private Exception exception;
	private MessageFetcher fetcher;
	final AttachmentManagementActivity activity;

	AttachmentLoadTask(AttachmentManagementActivity activity,
			TaskRegistry register) {
		super(register);
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("正在加载中....");
	}

	@Override
	protected Void doInBackground(Void... arguments) {
		try {
			// The same lock is held in cancel(). Either the cancel flag is seen here before the
			// fetcher exists, or cancel() sees the fetcher and cancels it.
			synchronized (this) {
				if (isCancelled())
					throw new CancellationException();
				this.fetcher = MessageFetcher.create();
			}

			List<? extends Folder> folders = this.activity.account.getLocalStore().getPersonalNamespaces(
					false);
			// The set means a folder name listed twice is still scanned once.
			HashSet<String> folderNames = new HashSet();
			for (Folder folder : folders) {
				folderNames.add(folder.getName());
			}

			this.items = new ArrayList();
			for (String folderName : folderNames) {
				// Only the folder equal to account.getInboxFolderName() is scanned.
				if (folderName.equals(this.activity.account.getInboxFolderName())) {
					List<Message> messages = this.fetcher
							.listMessages(this.activity.account, folderName);
					// If no folder matches, messageReferences stays null, and onPostExecute passes
					// that null to selectedMessages.
					this.messageReferences = new ArrayList(
							messages.size());

					for (Message message : messages) {
						if ((message.isSet(Flag.DELETED))
								|| (((LocalStore.LocalMessage) message).getAttachmentCount() == 0)) {
							continue;
						}
						this.messageReferences.add(message
								.makeMessageReference());
						// The full fetch supplies the part tree that collectAttachments walks.
						Message m = this.fetcher.fetchMessage(
								this.activity.account, folderName,
								message.getUid());

						// The shared static counter is reset to 1 before each message's parts are
						// collected.
						AttachmentManagementActivity.attachmentCounter = 1;
						this.activity
								.collectAttachments(m, 0, m,
										this.activity.account, this.items);
					}
				}
			}

			// Cleared under the map's own lock, the lock AttachmentRefreshRunnable also holds when
			// it reads the map.
			synchronized (this.activity.pendingDownloads) {
				this.activity.pendingDownloads.clear();
			}

			List attachments = this.activity.attachmentStore.listAttachments(
					this.activity.account, this.activity.displayName);

			if ((attachments != null) && (!attachments.isEmpty())) {
				HashMap attachmentMap = new HashMap();
				for (Iterator iterator = attachments.iterator(); iterator
						.hasNext();) {
					AttachmentInfo attachment = (AttachmentInfo) iterator
							.next();
					// Only ready or active records are indexed. A record matches an item when its
					// attachmentId equals the item's attachmentKey and the message uids agree.
					if ((attachment.isReady()) || (attachment.isActive())) {
						String key = this.activity.makeKey(
								attachment.messageUid, attachment.attachmentId);
						attachmentMap.put(key, attachment);
					}

				}

				attachments.clear();
				for (AttachmentItem item : this.items) {
					String attachmentKey = item.attachmentKey;
					String messageUid = item.messageUid;

					// remove rather than get, so each record binds to at most one item and the map
					// drains as matches are found.
					AttachmentInfo attachment = (AttachmentInfo) attachmentMap
							.remove(this.activity.makeKey(messageUid,
									attachmentKey));

					if (attachment != null) {
						item.downloadInfo = attachment;

						synchronized (this.activity.pendingDownloads) {
							String key = this.activity.makeKey(messageUid,
									attachmentKey);
							this.activity.pendingDownloads.put(key, item);
						}
					}

					// Once every record is matched, the remaining items keep a null downloadInfo.
					if (attachmentMap.isEmpty())
						break;
				}
			}

			return null;
		} catch (Exception e) {
			e.printStackTrace();
			// The exception is kept so that onPostExecute skips applying results; null is returned
			// either way.
			this.exception = e;
		} finally {
			// The fetcher is released under the lock and nulled, so a later cancel() does not
			// reach a released fetcher.
			synchronized (this) {
				if (this.fetcher != null) {
					MessageFetcher.release(this.fetcher);
					this.fetcher = null;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// When the host is finishing, the method returns before touching any views.
		if (this.activity.activity.isFinishing())
			return;

		activity.hideProgress();

		// On failure the progress is hidden, but the adapter keeps its previous contents.
		if (this.exception == null) {
			this.activity.selectedMessages = this.messageReferences;
			this.activity.adapter.attachments = this.items;
			// Sorting comes after the assignment and before the refresh, so the list draws in
			// sorted order.
			this.activity.sortAttachments();
			this.activity.refreshList();
		}
	}

	@Override
	public void cancel() {
		synchronized (this) {
			super.cancel();
			if (this.fetcher != null)
				this.fetcher.cancel();
		}
	}
}
