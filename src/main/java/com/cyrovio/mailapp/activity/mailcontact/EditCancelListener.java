/*
 * When a dialog of the edit activity is cancelled, this resets the activity's modified flag to
 * false.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.DialogInterface;

class EditCancelListener implements DialogInterface.OnCancelListener {
    final MailContactEditActivity activity;

    EditCancelListener(MailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.modified = false;
    }
}
