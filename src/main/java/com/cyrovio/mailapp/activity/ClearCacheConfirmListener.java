/*
 * Handles the answer to the clear-cache confirmation. On yes it closes the dialog, shows a
 * progress dialog, registers a CacheClearTask with the activity helper and runs it on the app's
 * getSingleExecutor(); cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.Mail189App;

class ClearCacheConfirmListener implements DialogCallback
{
    final ClearCacheListener parent;

    ClearCacheConfirmListener(final ClearCacheListener parent) {
        this.parent = parent;
    }

    @Override
    public void yesClicked(final TextView yes, final Dialog dialog)
    {

        // dismiss dialog
        dialog.dismiss();

        // show progress dialog
        parent.activity.dialog = CloudDialogs.createProgressDialog(parent.activity,
            "邮箱缓存清理中...");

        // The progress dialog is kept in activity.dialog so that CacheClearedRunnable can dismiss
        // it once the task finishes.
        CacheClearTask cacheClearTask = new CacheClearTask(parent.activity);
        parent.activity.getHelper().register(cacheClearTask);
        ((Mail189App) parent.activity.getApplication()).getSingleExecutor().execute(cacheClearTask);
    }

    @Override
    public void cancelClicked(final TextView no)
    {
    }
}
