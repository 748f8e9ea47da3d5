/*
 * A long press on a contact row opens a choice dialog titled with the contact's name. It offers
 * writing mail or SMS, exchanged mails, adding to a group, editing and deleting. The choice is
 * handed to ContactItemMenuListener together with the row's item.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.CloudDialogs;

import java.util.ArrayList;
import java.util.List;

class MailContactItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MailContactActivity activity;
    
    MailContactItemLongClickListener(MailContactActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
    {
        ContactListItem item = (ContactListItem)activity.contactAdapter.getItem(pos);
        String name = item.getContact().getLinkManName();

        // 弹出choose dialog
        final List<String> options = new ArrayList<String>();
        options.add("写邮件");
        options.add("写短信");
        options.add("往来邮件");
        options.add("添加到组");
        options.add("编辑联系人");
        options.add("删除联系人");
        
        CloudDialogs.createChooseDialog(activity.activity, name, true, options, new ContactItemMenuListener(activity,item));
        // Returns false, so the long press is not marked as consumed.
        return false;
    }

}
