/*
 * MessageStateHolder that wraps a given MessageListItem, leaving its other state as the
 * no-argument constructor sets it.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

class LocalMessageItem extends MessageStateHolder {

	public LocalMessageItem(MessageListItem message) {
		super();
		this.message = message;
	}
}
