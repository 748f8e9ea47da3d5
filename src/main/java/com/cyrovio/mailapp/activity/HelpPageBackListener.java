/*
 * Click handler that asks the HelpPageActivity to close its page.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class HelpPageBackListener implements View.OnClickListener{
	final HelpPageActivity activity;
	
	HelpPageBackListener(HelpPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
	    activity.closePage();
    }
}
