/*
 * Opens the agency settings screen for the current account when the add button is tapped, after
 * recording an analytics event.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AddAgencyClickListener implements View.OnClickListener {
	final MailSetAgencyManagmentActivity activity;

	AddAgencyClickListener(MailSetAgencyManagmentActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "AddCollection");
    	String rootFolder = activity.account.getUuid();
      Intent intent = new Intent(activity,
      										 MailSetAgencyActivity.class);
      
      // The account uuid is passed under the extra_uid key, so the new screen works against this
      // account.
      intent.putExtra("extra_uid", rootFolder);
      activity.startActivity(intent);
    }
}
