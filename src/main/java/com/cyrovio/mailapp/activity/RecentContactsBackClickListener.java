/*
 * Closes the recent contacts screen when the view it is attached to is clicked.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class RecentContactsBackClickListener implements View.OnClickListener {
	
	RecentContactsBackClickListener(RecentContactsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final RecentContactsActivity activity;
}
