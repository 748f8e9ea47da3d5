/*
 * Takes the group at the tapped position in the activity's groups list and switches the activity
 * to that group's ID. The list shown must therefore be in the same order as activity.groups.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.mailcontact.ContactGroup;

class GroupSwitchItemClickListener implements AdapterView.OnItemClickListener {
    final AbsMailContactActivity activity;

    GroupSwitchItemClickListener(AbsMailContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ContactGroup group = activity.groups.get(position);
        activity.switchGroup(group.getLinkManGroupID());
    }

}
