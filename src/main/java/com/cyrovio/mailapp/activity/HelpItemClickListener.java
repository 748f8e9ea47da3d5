/*
 * Opens SettingHelpDetailActivity for a tapped row in the help page list.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class HelpItemClickListener implements AdapterView.OnItemClickListener{
	final HelpPageActivity activity;
	
	HelpItemClickListener(HelpPageActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position, not the id, is what selects the detail entry, so the list order
		// decides which page opens.
		SettingHelpDetailActivity.launch(activity, position);
    }
}
