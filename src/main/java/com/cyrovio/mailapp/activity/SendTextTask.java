/*
 * Sends a text message for a MessageConversation in the background. The conversation builds the
 * MIME message from the subject, and the MessagingController sends it with the conversation's
 * account listener. Afterwards the task unregisters from the conversation's task runner unless the
 * conversation was destroyed.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cn21.android.util.AsyncFramework;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;

class SendTextTask extends AsyncFramework<Void, Void, Void> {
    String subject = "";

    final MessageConversation conversation;

    public SendTextTask(MessageConversation conversation, String subject) {
        super();
        this.conversation = conversation;
        // A null subject keeps the empty-string default, so the subject passed on starts out
        // non-null.
        if (subject != null)
            this.subject = subject;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        MimeMessage mimeMessage;
        try {
            mimeMessage = this.conversation.createMessage(this.subject, false);
        } catch (MessagingException e) {
            Log.e("k9", "Failed to create new message for send or save.", e);
            // A build failure is logged and rethrown unchecked, so no send is attempted.
            throw new RuntimeException("Failed to create a new message for send or save.", e);
        }
        MessagingController.getInstance(this.conversation.getApplication())
                .sendMessage(this.conversation.account, mimeMessage, this.conversation.accountListener);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (this.conversation.destroyed)
            return;
        this.conversation.taskRunner.unregister(this);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }
}
