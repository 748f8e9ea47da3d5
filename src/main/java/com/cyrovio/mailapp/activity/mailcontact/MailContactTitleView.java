/*
 * Title view holding a count for the contact list. After the base class handles a change, it asks
 * the activity to re-evaluate batch mode through toggleBatchMode.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

class MailContactTitleView extends ContextCountHolder
{
    final MailContactActivity activity;

    public MailContactTitleView(MailContactActivity context, Context mContext, int layoutId)
    {
        super(mContext, layoutId);
        activity = context;
    }

    @Override
    public void notifyChanged()
    {
        super.notifyChanged();
        activity.toggleBatchMode();
    }
}
