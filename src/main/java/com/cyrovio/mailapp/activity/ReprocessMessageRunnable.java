/*
 * Applies a freshly loaded source message to the compose screen on the UI thread. The first time,
 * it processes the message and sets sourceMessageProcessed; on later loads it reprocesses instead
 * and hides the quoted text if that fails.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

class ReprocessMessageRunnable implements Runnable {
    final LoadMessageCallback listener;
    private final Message message;

    ReprocessMessageRunnable(LoadMessageCallback listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        // reprocessSourceMessage takes no message argument and works from the sourceMessage field,
        // which LoadMessageCallback sets just before posting this runnable.
        if (listener.compose.sourceMessageProcessed) {
            try {
                listener.compose.reprocessSourceMessage(true);
            } catch (MessagingException me) {
                // Hm, if we couldn't re-process the message, let's display it as it was
                // before (i.e. hide the quoted part).
                listener.compose.setQuotedTextMode(QuotedTextMode.HIDE);
                Log.e("k9", "Could not re-process source message; deleting quoted " +
                        "text to be safe.", me);
            }
        } else {
            listener.compose.processSourceMessage(message);
            listener.compose.sourceMessageProcessed = true;
        }
    }
}
