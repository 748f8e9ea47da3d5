/*
 * Caches the child views of one recent-contact row, so a recycled row is rebound without looking
 * up its views again.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class RecentContactViewHolder {

	RecentContactViewHolder(RecentContactsActivity activity) {
		this.activity = activity;
	}

	public TextView nameView;

	public TextView groupView;

	public TextView emailView;

	public CheckBox checkBox;
	
	final RecentContactsActivity activity;
}
