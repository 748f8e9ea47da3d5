/*
 * Lets the back key abort a running tariff query: on key release it dismisses the progress dialog,
 * runs the task's onCancelled hook and closes the activity.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class QueryKeyListener implements DialogInterface.OnKeyListener {
    final TariffQueryTask task;

    QueryKeyListener(TariffQueryTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_UP is acted on, so one press runs this once rather than for both down and
        // up; returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            task.onCancelled();
            task.activity.finish();
        }
        return false;
    }
}
