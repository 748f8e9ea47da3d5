/*
 * Handles OK in the text dialog by handing the message view and the dialog to yesClicked. Closing
 * is left to the callback, as DeleteConfirmCallback does.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class MultiYesClickListener implements View.OnClickListener {
    private final TextView textView;
    private final Dialog dialog;
    private final DialogCallback callback;

    MultiYesClickListener(DialogCallback callback,
                                TextView textView, Dialog dialog) {
        this.callback = callback;
        this.textView = textView;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.callback.yesClicked(textView, dialog);
    }
}
