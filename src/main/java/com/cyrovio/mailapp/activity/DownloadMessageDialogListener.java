/*
 * When the user confirms, marks the compose activity as fetching attachments and asks
 * MessagingController to load the message for viewing. It then shows a downloading notice on the
 * UI thread and closes the dialog. The load result arrives through the activity's messaging
 * listener, not through this class.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.melletix.k9.mail.Message;

class DownloadMessageDialogListener implements DialogCallback {

	final MessageCompose composeActivity;
	private final Message message;

	DownloadMessageDialogListener(MessageCompose composeActivity,
			Message message) {
		this.composeActivity = composeActivity;
		this.message = message;
	}

	@Override
	public void cancelClicked(TextView view) {
	}

	@Override
	public void yesClicked(TextView view, Dialog dialog) {
		this.composeActivity.fetchingAttachments = true;
		com.melletix.k9.controller.MessagingController.getInstance(this.composeActivity.getApplication()).loadMessageForView(
				this.composeActivity.account, this.message.getFolder().getName(),
				this.message.getUid(),
				this.composeActivity.messagingListener);
		this.composeActivity.runOnUiThread(new ShowDownloadingRunnable(this));
		dialog.dismiss();
	}

}
