/*
 * Shows a long toast on the message screen saying the mail was sent.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class SendSuccessRunnable implements Runnable {
    final StatusHandler handler;

    SendSuccessRunnable(StatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        MailUtils.showLongToast(handler.messageView, "邮件发送成功");
    }
}
