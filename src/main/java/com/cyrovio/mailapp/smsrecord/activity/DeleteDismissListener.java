/*
 * Marks on the activity that the delete task's progress dialog has closed, whether onPostExecute
 * closed it or something else did.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.DialogInterface;

class DeleteDismissListener implements DialogInterface.OnDismissListener {

    final DeleteTask task;

    DeleteDismissListener(DeleteTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.activity.dialogDismissed = true;
    }
}
