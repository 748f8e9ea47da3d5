/*
 * Caches one group row's icon, dissolve button, name and count views, so GroupListAdapter can
 * rebind a recycled row without new findViewById calls.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {

	ImageView icon;
	ImageView dissolveButton;
	TextView name;
	TextView count;
	final MailContactGroupActivity activity;

	GroupViewHolder(MailContactGroupActivity activity) {
		this.activity = activity;
	}

}
