package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.widget.Toast;

import com.cyrovio.mail21cn.R;

/**
 * Status toasts for messageView. Every method posts through runOnUiThread, so callers need not be
 * on the UI thread.
 */
class StatusHandler extends Handler {
    final MessageView messageView;

    StatusHandler(MessageView messageView) {
        this.messageView = messageView;
    }

    /**
     * duration is a Toast length, LENGTH_SHORT or LENGTH_LONG.
     */
    private void showStatus(String str, int duration) {
        messageView.runOnUiThread(new ToastRunnable(this, str, duration));
    }

    public void showSendSuccess() {
        messageView.runOnUiThread(new SendSuccessRunnable(this));
    }

    /**
     * Display a notification to the user that the network is inaccessible.
     */
    public void showNetworkError() {
        showStatus(messageView.getString(R.string.status_network_error), Toast.LENGTH_LONG);
    }

    /**
     * Display a notification to the user indicating the entered username/password
     * was incorrect.
     */
    public void showInvalidIdError() {
        showStatus(messageView.getString(R.string.status_invalid_id_error), Toast.LENGTH_LONG);
    }

}
