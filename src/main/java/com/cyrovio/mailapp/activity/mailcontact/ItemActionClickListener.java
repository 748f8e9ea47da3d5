/*
 * Forwards a click on a contact row's control to the activity's onContactItemBound. It passes the
 * row view and item captured at construction, not the view that was clicked.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener
{
    private final View view;

    private final ContactListItem item;

    final AbsMailContactActivity activity;

    ItemActionClickListener(AbsMailContactActivity activity,View view, ContactListItem item)
    {
        this.activity = activity;
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        activity.onContactItemBound(view, item);
    }
}
