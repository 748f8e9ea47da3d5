/*
 * Handles the answer to an edit-screen confirm dialog: yes finishes the edit activity and cancel
 * does nothing. The dialog is not dismissed here.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogCallback;

class ExitConfirmListener implements DialogCallback {
    final MailContactEditActivity activity;

    ExitConfirmListener(MailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancelClicked(TextView v) {

    }

    @Override
    public void yesClicked(TextView v, Dialog dialog) {
        activity.finish();
    }
}
