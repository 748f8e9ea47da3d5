/*
 * Opens MailSetAgencyManagmentActivity for the menu's current account, but only when
 * MailUtils.ensureLoggedIn returns true; otherwise the tap does nothing here.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cn21.android.utils.MailUtils;

class AgencyManagementListener implements OnClickListener
{
    final MenuMoreActivity activity;

    AgencyManagementListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        if (MailUtils.ensureLoggedIn(activity)) {
            Intent it = new Intent(activity, MailSetAgencyManagmentActivity.class);
            it.putExtra("account", activity.account.getUuid());
            // The extra keys "account" and "start_list" must match the names the target activity
            // reads.
            it.putExtra("start_list", true);
            activity.startActivity(it);
        }
    }
}
