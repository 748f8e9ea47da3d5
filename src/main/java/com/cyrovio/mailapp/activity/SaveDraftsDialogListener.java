/*
 * Answers the save-draft prompt. Confirm closes the dialog, logs an analytics event and saves the
 * draft; cancel discards the draft without dismissing the dialog here.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

class SaveDraftsDialogListener implements DialogCallback {

	final MessageCompose composeActivity;

	SaveDraftsDialogListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void cancelClicked(TextView view) {
		this.composeActivity.discardDraft();
	}

	@Override
	public void yesClicked(TextView view, Dialog dialog) {
		dialog.dismiss();
		MobclickAgent.onEvent(this.composeActivity.context,
				"SaveDrafts");
		this.composeActivity.saveDraft();
	}

}
