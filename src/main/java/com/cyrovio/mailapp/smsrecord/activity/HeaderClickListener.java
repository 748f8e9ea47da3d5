package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

/**
 * Opens the activity's thread list when clicked.
 */
class HeaderClickListener implements View.OnClickListener {
    /**
     * Fires showThreadList on every click.
     */
    final SmsHistoryActivity activity;

    /**
     * Creates a new instance of click listener.
     * 
     * @param smsHistoryActivity the SmsHistoryActivity instance
     */
    HeaderClickListener(SmsHistoryActivity smsHistoryActivity) {
	activity = smsHistoryActivity;
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
	activity.showThreadList();
    }

}
