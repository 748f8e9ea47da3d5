package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

/**
 * Forwards a click on an item's action view to onContactItemBound with the view and item captured
 * when it was created.
 */
class ItemActionClickListener implements View.OnClickListener
{
    private final View view;

    private final ContactItem2 item;

    final AbsMailContactActivity activity;

    ItemActionClickListener(AbsMailContactActivity activity,View view, ContactItem2 item)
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
