/*
 * Filters locally stored messages into conversation.messageItems as each batch is listed. Once
 * both the inbox and the sent listing report finished, it sorts the list by date and posts a
 * refresh to the UI thread. Send callbacks post small Runnables to the UI thread. The two listed
 * flags are shared between finished callbacks and are reset after each complete pair.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.backup.MessageInfoLoader;
import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Message;

import java.util.Collections;
import java.util.List;

/**
 * Collects the messages exchanged with one peer from the account.getInboxFolderName() and account.getSentFolderName() folders. It
 * refreshes once both listings have finished.
 */
class ConversationListener extends MessagingListener {
	final MessageConversation conversation;
	
	ConversationListener(MessageConversation conversation)
    {
        super();
        this.conversation = conversation;
    }

    /**
     * Set when the inbox listing finishes. It is paired with peerFolderListed, which the sent
     * listing sets, and both must be true before a sort and refresh happen.
     */
    private boolean localFolderListed;
    private boolean peerFolderListed;

	@Override
	public void listLocalMessagesAddMessages(Account account, 
			String folder, List<Message> messages) {
		// From account.getInboxFolderName(), a message is kept when it comes from the peer address. From
		// account.getSentFolderName(), it is kept when it went to the peer address. Both checks are
		// substring matches.
		for (Message message : messages) {
			// Every message is populated before the folder check, so a message from a folder that
			// is neither inbox nor sent is populated and then dropped.
			MessageListItem item = new MessageListItem();
			MessageInfoLoader.getInstance(conversation).populate(
	                item, message, new MessageItem(conversation, message.getFolder(), conversation.account), conversation.account);
			if(folder.equals(conversation.account.getInboxFolderName()))
			{
		        if(String.valueOf(item.fromAddress).contains(conversation.targetAddress.getAddress()))
		        {
		            // Each add locks messageItems, because the sort in listLocalMessagesFinished
		            // takes the same lock.
		            synchronized(conversation.messageItems)
		            {
		                conversation.messageItems.add(item);
		            }
		        }
			}
			if(folder.equals(conversation.account.getSentFolderName())){
	            if(String.valueOf(item.toAddress).contains(conversation.targetAddress.getAddress()))
	            {
	                synchronized(conversation.messageItems)
	                {
	                    conversation.messageItems.add(item);
	                }
	            }
	        }
		}
		super.listLocalMessagesAddMessages(account, folder, messages);
	}

	@Override
	public void listLocalMessagesFinished(Account account, String folder) {
		// A folder that is neither inbox nor sent sets no flag and cannot trigger a refresh.
		if(folder.equals(account.getInboxFolderName()))
	        localFolderListed = true;
	    else if(folder.equals(account.getSentFolderName()))
	        peerFolderListed = true;
	    boolean flag = false;
	    synchronized(this)
	    {
	        // Both flags are cleared once the pair completes. The next inbox and sent listings can
	        // then trigger one more sort and refresh, and a single folder alone never does.
	        if(!localFolderListed || !peerFolderListed)
	            flag = false;
	        else
	        {
	            localFolderListed = false;
	            peerFolderListed = false;
	            flag = true;
	        }
	    }
	    if(flag)
	    {
            synchronized(conversation.messageItems)
            {
                // The sort runs on the calling thread under the list's lock, before the refresh is
                // posted, so the refresh sees the sorted order.
                Collections.sort(conversation.messageItems, new MessageDateComparator(this));
            }
            conversation.runOnUiThread(new ConversationRefresher(this));
	    }
		super.listLocalMessagesFinished(account, folder);
	}

	@Override
	public void messageUidChanged(Account account, String folder, String oldUid,
			String newUid) {
		// The posted runnable's run method is empty.
		conversation.runOnUiThread(new MessageUidChangedRunnable(this));
		super.messageUidChanged(account, folder, oldUid, newUid);
	}

	@Override
	public void notifyWhileSendingDone(Account account) {
		// For accounts whose email contains this fixed domain string, neither the runnable nor the
		// superclass callback runs.
		if(!account.getEmail().contains("@189.cn")){
            conversation.runOnUiThread(new SendingDoneRunnable(this));
            super.notifyWhileSendingDone(account);
        }
	}

	@Override
	public void sendMessageSucc(Account account) {
		conversation.runOnUiThread(new RefreshConversationRunnable(this));
		super.sendMessageSucc(account);
	}

	@Override
	public void sendPendingMessagesCompleted(Account account) {
		super.sendPendingMessagesCompleted(account);
	}

	@Override
	public void sendPendingMessagesFailed(Account account) {
		conversation.runOnUiThread(new SendPendingFailedToastRunnable(this));
		super.sendPendingMessagesFailed(account);
	}

	@Override
	public void sendPendingMessagesStarted(Account account) {
		conversation.runOnUiThread(new SendPendingStartedRunnable(this));
		super.sendPendingMessagesStarted(account);
	}
	
}
