/*
 * Posted through the compose handler when an attachment fetch stops with an error, and shows a
 * long toast saying the download went wrong.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class ShowDownloadErrorRunnable implements Runnable {
    final LoadMessageCallback listener;

    ShowDownloadErrorRunnable(LoadMessageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MailUtils.showLongToast(listener.compose.context, "下载附件出错");
    }
}
