/*
 * Collects messages delivered by a folder retrieval callback into a list supplied by the caller,
 * skipping any that the messaging controller reports as suppressed for this account and folder.
 * Only the per-message completion callback acts; the start and overall-finish callbacks do
 * nothing. Messages are appended in delivery order, with no locking here.
 */
package com.cn21.android.k9ext;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessageRetrievalListener;
import com.melletix.k9.mail.Message;

import java.util.List;

class FetchListener implements MessageRetrievalListener {
	final MessageFetcher owner;
	private final MessagingController cache;
	private final List results;
	private final String folderName;
	private final Account account;

	FetchListener(MessageFetcher owner, MessagingController cache, Account account, String folderName, List results) {
		this.owner = owner;
		this.cache = cache;
		this.account = account;
		this.folderName = folderName;
		this.results = results;
	}

	@Override
	public void messagesFinished(int totalFolderCount) {
	}

	@Override
	public void messageFinished(Message message, int index, int totalCount) {
		// The list is the one MessageFetcher.listMessages returns, so each message added here
		// becomes part of that result.
		boolean bExist = this.cache.isMessageSuppressed(this.account, this.folderName, message);
		if(!bExist){
			results.add(message);
		}
	}

	@Override
	public void messageStarted(String folderName, int index, int totalCount) {
	}
}
