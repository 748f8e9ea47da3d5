/*
 * Handles the confirm tap of the add-to-group dialog. It closes the dialog and reads the group ids
 * the adapter marks as selected. It copies the chosen contacts into a fresh array. Then it either
 * shows a no-network toast or runs an AddContactsToGroupsTask on the app's single executor,
 * registered with the activity's task registry.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.melletix.k9.K9;

import java.util.ArrayList;
import java.util.List;

class AddToGroupClickListener implements View.OnClickListener
{
    private final Dialog dialog;

    private final ContactGroupAdapter adapter;

    private final ContactSummary[] contacts;

    final MailContactActivity activity;
    
    AddToGroupClickListener(MailContactActivity activity, Dialog dialog, ContactGroupAdapter adapter,
            ContactSummary[] contacts)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.adapter = adapter;
        this.contacts = contacts;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        ArrayList<Long> groupIds = adapter.getSelectedGroupIds();
        // The array is copied into a list and turned back into a new array at the task call, so
        // the task does not share the listener's array object.
        List<ContactSummary> toAdd = new ArrayList<ContactSummary>(contacts.length);
        for (int i = 0; i < contacts.length; i++)
        {
            toAdd.add(contacts[i]);
        }

        // A null active network means no connection, and nothing is sent. The dialog is already
        // dismissed by then, so the user's selection is dropped.
        if (NetworkReporter.getActiveNetworkInfo2(activity.activity) == null)
        {
            Toast.makeText(activity.activity, activity.activity.getResources().getString(R.string.app_network_unconnect), Toast.LENGTH_SHORT).show();
        }
        else
        {
            new AddContactsToGroupsTask(activity,activity.getTaskRegistry(), toAdd.toArray(new ContactSummary[0]),
                    groupIds).executeOnExecutor(((Mail189App)K9.app).getSingleExecutor(),new Void[0]);
        }
    }
}
