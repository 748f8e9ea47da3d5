/*
 * Sends the composed message on a background thread. It builds a MimeMessage from the given
 * attachment refs, marks every To, Cc and Bcc recipient as contacted and hands the message to
 * MessagingController.sendMessage. It then deletes the draft this compose saved, if any.
 */
package com.cyrovio.mailapp.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.cyrovio.mailapp.mailapi.data.AttachmentRef;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;

import java.util.ArrayList;

class SendMessageTask extends AsyncTask<Void, Void, Void> {
    final MessageCompose compose;
    ArrayList<AttachmentRef> attachments;

    public SendMessageTask(MessageCompose compose, ArrayList al) {
        this.compose = compose;
        this.attachments = al;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MimeMessage message = null;
        try {
            message = compose.build(false,attachments);
        } catch (MessagingException me) {
            Log.e("k9", "Failed to create new message for send or save.", me);
            throw new RuntimeException("Failed to create a new message for send or save.", me);
        }

        // Failures while marking contacts are only logged, so they never stop the send below.
        try {
            compose.contacts.markAsContacted(message.getRecipients(Message.RecipientType.TO));
            compose.contacts.markAsContacted(message.getRecipients(Message.RecipientType.CC));
            compose.contacts.markAsContacted(message.getRecipients(Message.RecipientType.BCC));
        }
        catch (Exception e) {
            Log.e("k9", "Failed to mark contact as contacted.", e);
        }

        com.melletix.k9.controller.MessagingController.getInstance(compose.getApplication()).sendMessage(compose.account, message, null);

        // A draftId of -1 means no saved draft. The field is reset before deleteDraft, so with id
        // 42 the field becomes -1 and draft 42 is deleted.
        long draftId = compose.draftId;
        if (draftId != -1)
        {
            compose.draftId = -1;
            com.melletix.k9.controller.MessagingController.getInstance(compose.getApplication()).deleteDraft(compose.account, draftId);
        }
        return null;
    }
}
