/*
 * Builds the postcard message on a worker thread and gives it to MessagingController for the
 * composer's account. No listener is passed, so this task reports no outcome.
 */
package com.cyrovio.mailapp.activity;

import android.os.AsyncTask;

import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.mail.internet.MimeMessage;

/**
 * 把明信片做成邮件，交给 MessagingController 放进发件箱发出
 */
class SendPostcardTask extends AsyncTask<Void, Void, Void> {
	final PostcardCompose compose;

	SendPostcardTask(PostcardCompose compose, byte unused) {
		this.compose = compose;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// buildMessage runs here, off the UI thread.
		MimeMessage message = compose.buildMessage();
		MessagingController.getInstance(compose.getApplication()).sendMessage(compose.mAccount, message, null);
		return null;
	}
}
