/*
 * Restores touch handling on the message list whenever the dialog this listener is attached to is
 * dismissed, whichever way it closes.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final MessageListFragment fragment;

    DismissListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        this.fragment.messageListView.touchEnabled = true;
    }
}
