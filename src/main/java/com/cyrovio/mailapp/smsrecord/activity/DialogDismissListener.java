/*
 * Clears the activity's dialogShowing flag when the confirmation dialog closes, so saved state no
 * longer reports an open dialog.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final SearchableListActivity activity;

    DialogDismissListener(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
