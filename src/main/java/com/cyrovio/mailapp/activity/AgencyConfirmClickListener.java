/*
 * Sends a tap on the confirm button to onSwipeLeft, so it does the same work as a left swipe.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AgencyConfirmClickListener implements View.OnClickListener {
	final MailSetAgencyActivity activity;

	AgencyConfirmClickListener(MailSetAgencyActivity activity) {
		this.activity = activity;
	}
	
  public void onClick(View v) {
  	activity.onSwipeLeft();
  }
}
