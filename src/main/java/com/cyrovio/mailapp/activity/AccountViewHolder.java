/*
 * Caches the three views of one inflated account row, so PopSettingListAdapter can rebind recycled
 * rows without looking the views up again.
 */
package com.cyrovio.mailapp.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
	final MailSetAgencyManagmentActivity activity;
	public TextView emailView;
	
	public ImageView deleteView;
	public ImageView arrowView;
	
	AccountViewHolder(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}
}
