/*
 * Dialog button handler that dismisses managed dialog 1 and then saves the draft;
 * DiscardDraftsListener is the matching handler that discards it.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class SaveDraftsConfirmListener implements DialogInterface.OnClickListener {

	final MessageCompose composeActivity;

	SaveDraftsConfirmListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.composeActivity.dismissDialog(1);
		this.composeActivity.saveDraft();
	}

}
