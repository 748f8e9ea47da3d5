/*
 * Refreshes the message web view for any message it receives, whatever its content, unless the
 * message screen is finishing.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final MessageView messageView;

    MessageHandler(MessageView messageView) {
        this.messageView = messageView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (messageView.isFinishing())
            return;
        messageView.messageWebView.refresh();
    }

}
