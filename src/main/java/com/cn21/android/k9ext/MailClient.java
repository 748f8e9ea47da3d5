/*
 * Reads messages from an account's local mail store. One call collects every message in a folder
 * that the messaging controller does not suppress, and another loads one message with its envelope
 * and body fetched. Both store the account's email in MailApp.currentAccount before touching the
 * store, and both close the folder they opened in a finally block.
 */
package com.cn21.android.k9ext;

import com.cn21.android.util.Cancellable;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.controller.MessageRetrievalListener;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.LocalStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class MailClient implements Cancellable {
	private boolean mbCancelled;

	public static MailClient create() {
		return new MailClient();
	}
	
	public static void recycle(MailClient mc) {
		
	}
	
	protected MailClient() {
	}
	
	public List<Message> getSummaryOfLocalMessages(final Account account, final String folder) 
			throws CancellationException, IOException, MessagingException {
		if (account != null) {
			MailApp.currentAccount = account.getEmail();
		}
		
		Folder localFolder = null;
		// The listener fills this list as each message finishes, in the order the folder delivers
		// them; 64 is only the initial capacity.
		final List<Message> pendingMessages = new ArrayList<Message>(64);
		final MessagingController controller = MessagingController.getInstance(K9.app);
		final MessageRetrievalListener retrievalListener =
			new MessageRetrievalListener() {
				@Override
				public void messageStarted(String uid, int number, int ofTotal) { }
				
				@Override
				public void messageFinished(Message message, int number, int ofTotal) {
					// Messages that the controller marks as suppressed for this account and folder
					// are left out of the result.
					if (!controller.isMessageSuppressed(account, folder, message)) {
						pendingMessages.add(message);
					}
				}
				
				@Override
				public void messagesFinished(int total) { }
			};
		
		try {
			Store localStore = account.getLocalStore();
			localFolder = localStore.getFolder(folder);
			localFolder.open(Folder.OpenMode.READ_WRITE);
			// The listener is what fills pendingMessages, so the list is complete only after this
			// call returns.
			localFolder.getMessages(retrievalListener, false);
			
		} finally {
			if (localFolder != null)
				localFolder.close();
		}
		
		return pendingMessages;
	}

	public Message loadMessageDetail(Account account, String folder, String uid)
			throws CancellationException, IOException, Exception {
		if (account != null) {
			MailApp.currentAccount = account.getEmail();
		}
		LocalStore.LocalMessage message = null, tmpMessage = null;
		LocalStore localStore = account.getLocalStore();
		if ( localStore != null ) {
			LocalStore.LocalFolder localFolder = localStore.getFolder(folder);
			if ( localFolder != null ) {
				localFolder.open(Folder.OpenMode.READ_WRITE);
				message = localFolder.getMessage(uid);
				try {
					// An id of 0 is treated the same as a missing message, so the caller gets
					// IllegalArgumentException instead of an unfilled message.
					if ( message == null || message.getId() == 0 ) {
						throw new IllegalArgumentException("Message not found: folder=" + folder + ", uid=" + uid);
					} else {
						FetchProfile fp = new FetchProfile();
						fp.add(FetchProfile.Item.ENVELOPE);
						fp.add(FetchProfile.Item.BODY);
						// Fetching ENVELOPE and BODY loads headers and content into the same
						// message object that is returned.
						localFolder.fetch(new Message[] { message }, fp, null);
						tmpMessage = message;
					}
				} finally {
					localFolder.close();
				}
			}
		}
		// Null when the account has no local store or the folder cannot be found; otherwise it is
		// the fetched message.
		return tmpMessage;
	}
	
	@Override
	public void cancel() {
		mbCancelled = true;
	}

	public boolean isCancelled() {
		return mbCancelled;
	}
}
