/*
 * Runs on the UI thread once an attachment fetch finishes. It closes the loading dialog and passes
 * the fetched message to processMessage with a second argument of 0, logging a MessagingException
 * instead of passing it on.
 */
package com.cyrovio.mailapp.activity;

import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

class ProcessMessageRunnable implements Runnable {
    final LoadMessageCallback listener;
    private final Message message;

    ProcessMessageRunnable(LoadMessageCallback listener, Message message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.compose.dismissLoadingDialog();
        try {
            listener.compose.processMessage(message, 0);
        } catch (MessagingException me) {
            // 信息处理失败
            me.printStackTrace();
        }
    }
}
