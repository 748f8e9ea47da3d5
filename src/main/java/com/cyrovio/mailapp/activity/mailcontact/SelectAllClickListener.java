package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

import com.cyrovio.mailapp.DrawableIds;

/**
 * Hides the search bar, then sets the bottom button's image: unselect-all when every adapter row
 * is checked, select-all otherwise.
 */
class SelectAllClickListener implements View.OnClickListener {
	final MailContactChooseActivity activity;
	
	SelectAllClickListener(MailContactChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.hideSearchBar();
		// getCount is the adapter's current size, which is the filtered list while a search is
		// active.
		if (activity.checkedCount == activity.contactAdapter.getCount()) {
			activity.selectAllButton.setImageResource(DrawableIds.mail_bottom_unselectall_btn);
		} else {
			activity.selectAllButton.setImageResource(DrawableIds.mail_bottom_selectall_btn);
		}
	}
}
