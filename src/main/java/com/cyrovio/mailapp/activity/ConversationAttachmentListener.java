/*
 * Reacts to attachment downloads for the conversation. A finished load refreshes the adapter on
 * the UI thread. When a part fetch stops, it shows a failure toast or opens the attachment for the
 * pending item, and then removes that key from pendingAttachments. The other callbacks do nothing.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Part;

class ConversationAttachmentListener extends MessagingListener {
	final MessageConversation conversation;
	
	ConversationAttachmentListener(MessageConversation conversation)
    {
        super();
        this.conversation = conversation;
    }

	@Override
	public void loadAttachmentFailed(Account account, Message message, Part part, 
			Object tag, String reason) {
	}

	@Override
	public void loadAttachmentFinished(Account account, Message message, Part part, 
			Object tag) {
		conversation.runOnUiThread(new NotifyDataChangedRunnable(this));
	}

	@Override
	public void loadAttachmentStarted(Account account, Message message, Part part, 
			Object tag, boolean requiresDownload) {
	}

	@Override
	public void onPartFetchStart(Message message, Part part,
			AttachmentInfo info) {
	}

	@Override
	public void onPartFetchStopped(Message message, Part part,
			AttachmentInfo info, Throwable cause) {
		// fileType follows the item kind: 1 for the record string, and 0 for the photo string or
		// any other kind.
		int fileType = 0;
		// The pending item is found only if this key equals the item.key that the click listeners
		// stored it under.
		String key = conversation.createKey(info.messageUid, info.attachmentId);
        if(!info.isFinished() && cause != null)
            conversation.runOnUiThread(new DownloadFailedRunnable(this));
        ConversationItem item = conversation.pendingAttachments.get(key);
        // A fetch that stopped unfinished with a cause gets only the toast. Any other stop opens
        // the attachment, as long as the item is still pending.
        if(item != null && (info.isFinished() || cause == null)){
	        if(item.kind.equals(conversation.getResources().getString(R.string.conversation_record)))
	        	fileType = 1;
	        else if(item.kind.equals(conversation.getResources().getString(R.string.conversation_photo)))
	        	fileType = 0;
	        conversation.openAttachment(part, item.contentType, fileType);
        }
        // The key is removed whether or not the attachment was opened, so a later stop for the
        // same key finds no item.
        synchronized(conversation.pendingAttachments){
            conversation.pendingAttachments.remove(key);
        }
	}
	
}
