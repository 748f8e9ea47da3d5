/*
 * Sends a message from a MessageConversation in the background. The message comes from the
 * account's first identity and goes to the conversation's single target address. The media content
 * is the subject, the input text is a plain-text part, and the conversation supplies the
 * attachment parts. The MessagingController sends it with the conversation's account listener.
 * When the task finishes, it unregisters from the conversation's task runner unless the
 * conversation was destroyed.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.Identity;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.TextBody;

import java.util.Date;

class SendAttachmentTask extends AsyncFramework<Void, Void, Void> {

	Exception failure;

	final MessageConversation conversation;

	SendAttachmentTask(MessageConversation conversation) {
		super();
		this.conversation = conversation;
	}

	private MimeMessage buildMessage(String subject, boolean header) throws MessagingException {
		// Identity 0 supplies the From name and address and, when one is set, the single Reply-To
		// address.
		Identity identity = this.conversation.account.getIdentity(0);

		MimeMessage message = new MimeMessage();

		message.addSentDate(new Date());

		message.setFrom(new Address(identity.getEmail(), identity.getName()));
		Address[] recipients = { this.conversation.targetAddress };
		message.setRecipients(Message.RecipientType.TO, recipients);

		message.setSubject(subject);
		message.setHeader("User-Agent",
				this.conversation.getString(R.string.message_header_mua));

		String replyTo = identity.getReplyTo();
		if (replyTo != null)
			message.setReplyTo(new Address[] { new Address(replyTo) });
		String text = this.conversation.inputText.getText().toString();

		TextBody textBody = new TextBody(text);

		MimeMultipart multipart = new MimeMultipart();
		multipart.addBodyPart(new MimeBodyPart(textBody, "text/plain"));
		// The text part is added first, so any parts added by the conversation follow it in the
		// multipart body.
		this.conversation.addAttachmentPart(multipart);
		message.setBody(multipart);
		return message;
	}

	@Override
	protected Void doInBackground(Void[] params) {
		MimeMessage message;
		try{
			message = buildMessage(this.conversation.mediaContent, false);
		}catch (MessagingException e) {
			// A build failure is stored in failure, logged and rethrown unchecked, so sendMessage
			// is never reached.
			this.failure = e;
			Log.e("k9", "Failed to create new message for send or save.",
					e);
			throw new RuntimeException(
					"Failed to create a new message for send or save.",
					e);
		}

		MessagingController.getInstance(this.conversation.getApplication())
				.sendMessage(this.conversation.account, message,
						this.conversation.accountListener);
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (!this.conversation.destroyed)
			this.conversation.taskRunner.unregister(this);
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}
}
