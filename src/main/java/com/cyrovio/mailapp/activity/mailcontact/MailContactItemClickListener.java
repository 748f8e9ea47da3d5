/*
 * Handles taps on the contact list. While the left checkboxes are visible, the tap goes to
 * onContactItemBound. Otherwise the contact's detail screen opens for the activity's account.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

class MailContactItemClickListener implements AdapterView.OnItemClickListener
{
    final MailContactActivity activity;
    
    MailContactItemClickListener(MailContactActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
    {
        ContactListItem item = (ContactListItem)activity.contactAdapter.getItem(pos);
        if (activity.leftCheckBoxVisible)
        {
            activity.onContactItemBound(view, item);
        }
        else
        {
            // The contact's id is what identifies it to the detail screen.
            long contactId = item.getContact().getLinkManID();
            MailContactDetailActivity.start(activity.activity, activity.account.getUuid(), contactId);
        }
    }

}
