/*
 * Callback for the navigation bar's edit button on the management screen: each call toggles
 * selection mode and redraws the list through its adapter.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class ManagmentMenuItemCallback implements ItemCountProvider {
	final MailSetAgencyManagmentActivity activity;

	ManagmentMenuItemCallback(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void notifyChanged() {
		// for edit mode
	  if (activity.selectionMode) { 
	  	// Leaving selection mode goes through exitSelectionMode; entering it hides the add button
	  	// and sets the flag directly.
	  	activity.exitSelectionMode();
	  } else {
     	activity.addPopButton.setVisibility(View.GONE);
     	activity.selectionMode = true;
    }
	  
	  activity.listAdapter.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Returns a drawable resource id rather than an item count.
		return DrawableIds.navigation_bar_edit_btn;
	}
}
