/*
 * Confirmation-dialog callback: pressing yes starts a background DeleteTask for the stored list
 * positions on the app's executor and closes the dialog, while cancel does nothing here.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.DialogCallback;
import com.melletix.k9.K9;

class DeleteConfirmCallback implements DialogCallback {

    final SearchableListActivity activity;
    
    /**
     * List positions to delete, handed unchanged to DeleteTask.
     */
    private final Integer[] indices;
    
    DeleteConfirmCallback(SearchableListActivity activity, Integer[] indices) {
        this.activity = activity;
        this.indices = indices;
    }

    @Override
    public void cancelClicked(TextView desc) {
    }

    @Override
    public void yesClicked(TextView desc, Dialog dlg) {
        (new DeleteTask(activity, activity.getHelper(), indices))
        	.executeOnExecutor(((Mail189App)K9.app).getThirdExecutor(), new Void[0]);
        // Dismissed after the task is queued; DeleteTask opens its own progress dialog in
        // onPreExecute.
        dlg.dismiss();
    }
}
