/*
 * Dialog button handler that dismisses managed dialog 1 on the compose activity and then discards
 * the draft.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class DiscardDraftsListener implements DialogInterface.OnClickListener {

	final MessageCompose composeActivity;

	DiscardDraftsListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.composeActivity.dismissDialog(1);
		this.composeActivity.discardDraft();
	}

}
