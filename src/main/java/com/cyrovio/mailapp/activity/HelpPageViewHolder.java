/*
 * Caches a help row's title and check box views, together with the adapter that created it.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.TextView;

class HelpPageViewHolder{
	public TextView titleText;
	public CheckBox checkBox;
	final HelpPageAdapter owner;
	
	HelpPageViewHolder(HelpPageAdapter owner) {
		this.owner = owner;
	}
}
