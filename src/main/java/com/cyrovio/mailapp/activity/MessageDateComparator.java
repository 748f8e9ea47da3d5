/*
 * Orders message list items by ascending date through Date.compareTo; a null date on either item
 * throws NullPointerException.
 */
package com.cyrovio.mailapp.activity;

import java.util.Comparator;

class MessageDateComparator implements Comparator<MessageListItem> {
	final ConversationListener listener;

	MessageDateComparator(ConversationListener listener) {
		this.listener = listener;
	}

	@Override
	public int compare(MessageListItem firstMessageItem,
			MessageListItem secondMessageItem) {
		return firstMessageItem.date.compareTo(secondMessageItem.date);
	}
}
