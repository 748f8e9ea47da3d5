/*
 * Runs when the user agrees to download an attachment of the message named by the compose
 * activity's message reference. It fetches that message by account, folder and uid, finds the
 * attachment part by its part id, and asks MessagingController to load that part.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.k9ext.MessageFetcher;
import com.melletix.k9.mail.Message;

import java.util.concurrent.CancellationException;

class AttachmentDownloadDialogListener implements DialogCallback {

	final ComposeAttachmentClickListener itemClickListener;
	private final MessageCompose.Attachment attachment;

	AttachmentDownloadDialogListener(
			ComposeAttachmentClickListener itemClickListener,
			MessageCompose.Attachment attachment) {
		this.itemClickListener = itemClickListener;
		this.attachment = attachment;
	}

	@Override
	public void cancelClicked(TextView view) {
	}

	@Override
	public void yesClicked(TextView view, Dialog dialog) {
		dialog.dismiss();

		// Set before the fetch, so a tap on the same attachment in the meantime shows the wait
		// toast instead of this dialog. Both failure paths clear the flag and return without
		// loading anything.
		this.attachment.downloading = true;
		Message message = null;
		try {
			message = MessageFetcher.create().fetchMessage(
					itemClickListener.composeActivity.account,
					itemClickListener.composeActivity.messageReference.folderName,
					itemClickListener.composeActivity.messageReference.uid);
		} catch (CancellationException cancelled) {
			cancelled.printStackTrace();
			this.attachment.downloading = false;
			return;
		} catch (Exception e) {
			e.printStackTrace();
			this.attachment.downloading = false;
			return;
		}

		com.melletix.k9.mail.Part part = itemClickListener.composeActivity
				.findAttachmentPart(message, this.attachment.partId,
						itemClickListener.composeActivity.account);
		com.melletix.k9.controller.MessagingController.getInstance(
				itemClickListener.composeActivity.getApplication()).loadAttachment(
				itemClickListener.composeActivity.account, message, part);
	}

}
