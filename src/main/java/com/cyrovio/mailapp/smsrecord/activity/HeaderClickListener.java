package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

/**
 * Hides the soft input of the activity when clicked.
 */
class HeaderClickListener implements View.OnClickListener {
    /**
     * Fires hideSoftInput on every click, whatever the keyboard's current state.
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
	activity.hideSoftInput();
    }

}
