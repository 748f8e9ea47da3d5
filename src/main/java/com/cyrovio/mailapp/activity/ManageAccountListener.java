/*
 * Opens the Accounts screen through Accounts.start, passing the UUID of the account currently
 * shown in MenuMoreActivity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ManageAccountListener implements OnClickListener
{

    final MenuMoreActivity activity;

    ManageAccountListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        Accounts.start(activity, activity.account.getUuid());
    }
}
