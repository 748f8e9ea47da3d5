/*
 * Handles a dialog cancel on the edit activity by cancelling every task its helper tracks. When
 * built with finishOnCancel, it also closes the activity.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final MailContactEditActivity activity;
    private final boolean finishOnCancel;

    CancelFinishListener(MailContactEditActivity activity,
            boolean finishOnCancel) {
        this.activity = activity;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.getHelper().cancelAll();
        if (finishOnCancel) {
            ((Activity) activity.context).finish();
        }
    }
}
