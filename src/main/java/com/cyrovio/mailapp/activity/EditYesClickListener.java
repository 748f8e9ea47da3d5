/*
 * Handles OK in the edit dialog by passing the edit field and the dialog to yesClicked. It does
 * not close the dialog, so the callback decides whether and when to dismiss it.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EditYesClickListener implements View.OnClickListener {
    private final EditText editText;
    private final Dialog dialog;
    private final DialogCallback callback;

    EditYesClickListener(DialogCallback callback,
                                EditText editText, Dialog dialog) {
        this.callback = callback;
        this.editText = editText;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.callback.yesClicked(editText, dialog);
    }
}
