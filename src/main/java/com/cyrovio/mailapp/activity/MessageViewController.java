/*
 * Acts as a MessageView's attachment listener and creates a MessageViewHelper pointing back to
 * itself, which it stores as a BackupMarker.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.backup.BackupMarker;
import com.cyrovio.mailapp.view.AttachmentListener;

class MessageViewController implements AttachmentListener{
	BackupMarker helper;
	final MessageView view;
	
	MessageViewController(MessageView messageView) {
		this.view = messageView;
		this.helper = new MessageViewHelper(this);
	}
}
