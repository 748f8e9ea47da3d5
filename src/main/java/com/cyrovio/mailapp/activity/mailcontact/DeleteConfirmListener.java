/*
 * Handles the answer to the delete confirmation. Yes dismisses the dialog and starts a
 * ContactDeleteTask for the activity's contactId; cancel does nothing.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.DialogCallback;

class DeleteConfirmListener implements DialogCallback {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancelClicked(TextView v) {

    }

    @Override
    public void yesClicked(TextView v, Dialog dialog) {
        dialog.dismiss();
        ContactDeleteTask deleteTask = new ContactDeleteTask(
                listener.activity);
        // The task runs on the app's single executor and is registered with the activity helper,
        // so cancelAll can reach it and the task can unregister itself when done.
        listener.activity.getHelper().register(
                deleteTask
                        .executeOnExecutor(((Mail189App) listener.activity.getApplicationContext())
                                .getSingleExecutor(), listener.activity.contactId));
    }
}
