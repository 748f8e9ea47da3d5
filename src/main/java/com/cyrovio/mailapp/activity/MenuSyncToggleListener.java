/*
 * A tap opens the sync settings through MailSyncSettingHelper.start for the menu's current
 * account; no setting is changed here.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MenuSyncToggleListener implements OnClickListener
{
    final MenuMoreActivity activity;

    MenuSyncToggleListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        
        MailSyncSettingHelper.start(activity, activity.account);
    }
}
