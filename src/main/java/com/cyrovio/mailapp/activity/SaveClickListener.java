/*
 * Click handler bound to a GeneralSettingsActivity; all of its work is done by that activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener{
	final GeneralSettingsActivity activity;
	
	SaveClickListener(GeneralSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
	    // Calls saveSettings, then closes the screen.
	    activity.saveSettings();
	    activity.finish(); 
    }
}
