package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

/**
 * Finishes the activity when clicked.
 */
class FinishClickListener implements View.OnClickListener {
    final SmsThreadActivity activity;

    /**
     * Creates a new instance of click listener.
     * 
     * @param smsThreadActivity the SmsThreadActivity instance.
     */
    FinishClickListener(SmsThreadActivity smsThreadActivity) {
	activity = smsThreadActivity;
    }

    /**
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
	// finish does not destroy the activity inside this click; the system does so later.
	activity.finish();
    }

}
