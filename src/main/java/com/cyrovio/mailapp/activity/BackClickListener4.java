package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * The back button on the recent contacts screen simply closes it.
 */
class BackClickListener4 implements View.OnClickListener {
	
	BackClickListener4(RecentContactsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

	final RecentContactsActivity activity;
}
