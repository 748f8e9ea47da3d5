/*
 * A BackupMarker that only keeps a reference back to the MessageViewController that created it.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.backup.BackupMarker;

class MessageViewHelper implements BackupMarker {
	final MessageViewController controller;

	MessageViewHelper(MessageViewController messageViewController) {
		this.controller = messageViewController;
	}
}
