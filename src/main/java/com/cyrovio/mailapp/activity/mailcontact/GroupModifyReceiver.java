/*
 * Listens for the com.contact.modify broadcast that contact saves and deletes send, and starts a
 * LoadGroupsTask for the group activity on the app's single executor. It does this only while the
 * activity's canEdit is set.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovio.mailapp.Mail189App;

class GroupModifyReceiver extends BroadcastReceiver {
    final MailContactGroupActivity activity;

    GroupModifyReceiver(MailContactGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.contact.modify")) {
            if (activity.canEdit) {
                new LoadGroupsTask(activity, activity.loaderHelper).executeOnExecutor(((Mail189App) activity.getApplicationContext()).getSingleExecutor());
            }
        }
    }
}
