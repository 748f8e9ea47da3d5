/*
 * Holds the title, subtitle and root views of one row built by AccountShortcutAdapter, plus a
 * reference back to that adapter.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 功能： AccountShortcutAdapter内部类
 */
class AccountShortcutViewHolder {

    AccountShortcutViewHolder(AccountShortcutAdapter owner) {
        this.owner = owner;
    }

    final AccountShortcutAdapter owner;

    public TextView titleView;

    public TextView subtitleView;

    public View rootView;
}
