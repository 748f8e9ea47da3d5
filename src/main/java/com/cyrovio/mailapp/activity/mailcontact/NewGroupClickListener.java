/*
 * Sets canEdit before calling openGroupEditor with a title and 0. Because canEdit stays set,
 * GroupModifyReceiver also reloads groups on later broadcasts.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

// Open group editor
class NewGroupClickListener implements View.OnClickListener {
    final MailContactGroupActivity activity;

    NewGroupClickListener(MailContactGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.canEdit = true;
        activity.openGroupEditor("新建联系组", 0);
    }
}
