/*
 * Posted after an attachment download succeeds, and shows a short toast saying the named
 * attachment has finished downloading.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class ShowDownloadCompleteRunnable implements Runnable {
    final LoadMessageCallback listener;
    private final String fileName;

    ShowDownloadCompleteRunnable(LoadMessageCallback listener, String fileName) {
        this.listener = listener;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        MailUtils.showShortToast(listener.compose.context, "附件"+fileName+"已下载完成");
    }
}
