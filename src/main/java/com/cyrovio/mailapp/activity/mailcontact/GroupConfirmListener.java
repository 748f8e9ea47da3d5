/*
 * Handles OK in the group chooser dialog: it closes the dialog, takes the adapter's selected ids,
 * shows their joined names in groupText and writes the same ids to linkMan.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Dialog;
import android.view.View;

class GroupConfirmListener implements View.OnClickListener {
    final MailContactEditActivity activity;
    private final Dialog dialog;
    private final ContactGroupAdapter groupAdapter;

    GroupConfirmListener(MailContactEditActivity activity, Dialog dialog,
            ContactGroupAdapter groupAdapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.groupAdapter = groupAdapter;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // This replaces the activity's ids rather than merging them, so groups unchecked in the
        // dialog are dropped.
        activity.groupIds = groupAdapter.getSelectedGroupIds();
        String labelText = ContactGroupAdapter.joinGroupNames(activity.groupIds, activity.groups);
        activity.groupText.setText(labelText);
        activity.linkMan.setLinkManGroupIdList(activity.groupIds);
    }
}
