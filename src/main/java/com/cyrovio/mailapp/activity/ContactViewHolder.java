/*
 * Holds the views of one account list row so the adapter can reuse them without looking them up
 * again. It also keeps the adapter that created it.
 */
package com.cyrovio.mailapp.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {
    final AccountListAdapter parent;
    public LinearLayout rowLayout;
    public TextView headerView;
    public ImageView checkLeftView;
    public ImageView contactIconView;
    public TextView titleView;
    public ImageView photoView;
    public ImageView statusIcon;

    ContactViewHolder(AccountListAdapter parent) {
        this.parent = parent;
    }
}
