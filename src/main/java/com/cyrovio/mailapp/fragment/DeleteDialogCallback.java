/*
 * Handles the delete confirmation dialog. Confirming dismisses the dialog and processes the
 * selected messages. Cancelling recounts the selection in the adapter unless selectAll is set, as
 * the bottom bar's delete sets it.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogCallback;

class DeleteDialogCallback implements DialogCallback {
    final MessageListFragment fragment;

    DeleteDialogCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancelClicked(TextView nameText) {
        if (!this.fragment.selectAll) {
            this.fragment.messageAdapter.countSelected(false);
        }
    }

    @Override
    public void yesClicked(TextView nameText, Dialog dialog) {
        dialog.dismiss();
        this.fragment.processSelected();
    }
}
