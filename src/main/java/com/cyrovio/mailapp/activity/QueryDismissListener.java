/*
 * Removes the tariff query task from the activity's task registry once its progress dialog is
 * dismissed, whether the query finished or the back key closed it.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class QueryDismissListener implements DialogInterface.OnDismissListener {
    final TariffQueryTask task;

    QueryDismissListener(TariffQueryTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (task.activity.taskRegistry != null) {
            task.activity.taskRegistry.unregister(task);
        }
    }
}
