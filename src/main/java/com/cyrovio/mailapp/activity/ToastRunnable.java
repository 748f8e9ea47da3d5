/*
 * Shows a toast with the given text and duration on the message screen. StatusHandler posts it to
 * the UI thread.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final StatusHandler handler;
    private final int duration;
    private final String str;

    ToastRunnable(StatusHandler handler, String str, int duration) {
        this.handler = handler;
        this.str = str;
        this.duration = duration;
    }

    @Override
    public void run() {
        Toast.makeText(handler.messageView, str, duration).show();
    }
}
