package com.cyrovio.mailapp.activity;

import com.melletix.k9.activity.MessageReference;

/**
 * One conversation row, copied from a MessageListItem in ConversationAdapter.setMessages.
 */
class ConversationItem
{
	final MessageConversation conversation;
	String uid;
	int attachmentCount;
	long partId;
	/**
	 * Key under which the item sits in pendingAttachments while its attachment downloads.
	 */
	String key;
	String content;
	boolean read;
	String title;
	String folder;
	String recipients;
	String dateText;
	MessageReference reference;
	String kind;
	String attachmentName;
	/** MIME type of the attachment, for opening it in a viewer */
	String contentType;
	ConversationItem(MessageConversation conversation)
    {
        super();
        this.conversation = conversation;
    }
}
