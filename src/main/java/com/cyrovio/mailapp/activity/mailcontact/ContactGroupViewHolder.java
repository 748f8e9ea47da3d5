/*
 * Caches the icon, name and checkbox views of one group row, so getView can rebind a recycled row
 * without repeated lookups.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ContactGroupViewHolder {

	public ImageView icon;
	public TextView nameText;
	public CheckBox checkBox;
	final ContactGroupAdapter adapter;

	ContactGroupViewHolder(ContactGroupAdapter adapter) {
		this.adapter = adapter;
	}

}
