/*
 * Saves the message being edited in MessageView on a background thread. doInBackground hands off
 * to saveMessageInBackground, which asks the view to build a MimeMessage and passes it to
 * LocalStoreManager for the view's account. The task keeps a reference to the view for its whole
 * run.
 */
package com.cyrovio.mailapp.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.melletix.k9.controller.LocalStoreManager;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;

/**
 * Builds the message being composed and saves it through LocalStoreManager off the UI thread.
 */
class MessageViewSaveTask extends AsyncTask<Void, Void, Void> {
    MessageViewSaveTask(MessageView messageView) {
        this.messageView = messageView;
    }

    final MessageView messageView;

    protected Void saveMessageInBackground(Void... content) {
        MimeMessage message = null;
        try {
            // If createMessage throws a MessagingException, it is logged and rethrown unchecked,
            // so saveMessage is never reached with a null message.
            message = this.messageView.createMessage(false);
        } catch (MessagingException me) {
            Log.e("k9", "Failed to create new message for send or save.", me);
            throw new RuntimeException("Failed to create a new message for send or save.", me);
        }
        LocalStoreManager.getInstance(this.messageView.getApplication()).saveMessage(this.messageView.account, message, null);
        return null;
    }

    @Override
    protected Void doInBackground(Void... content) {
        return saveMessageInBackground(content);
    }
}
