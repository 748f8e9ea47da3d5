/*
 * Run on the UI thread when loading the message for an attachment fetch fails. It closes the
 * loading dialog and then shows a short failure toast.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

class ShowDownloadFailedRunnable implements Runnable {
    final LoadMessageCallback listener;

    ShowDownloadFailedRunnable(LoadMessageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.compose.dismissLoadingDialog();
        Toast.makeText(listener.compose, "下载附件失败", Toast.LENGTH_SHORT).show();
    }
}
