/*
 * Closes its dialog on click if the dialog is still showing; a null or already hidden dialog makes
 * the click a no-op.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final MailContactEditActivity activity;
    private final Dialog dialog;

    DialogDismissListener(MailContactEditActivity activity,
            Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
