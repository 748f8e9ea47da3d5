/*
 * Reacts to a choice in the SMS recipient-source dialog by logging an analytics event and opening
 * the contact chooser for a result with request code 2. The position picks the contact_choose_type
 * extra. Position 0 asks for type 1 with the activity's accountUuid. Positions 1 and 2 ask for
 * types 3 and 2 with the account's own UUID, sms_choose set to false and a fixed groupId. Any
 * other position opens nothing. Afterwards the dialog is closed if it is still showing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.mailcontact.AbsMailContactActivity.EnterChooseActivityType;
import com.cyrovio.mailapp.activity.mailcontact.MailContactChooseActivitySkip;
import com.umeng.analytics.MobclickAgent;

class ContactChooseItemListener implements ChooseItemCallback {

	ContactChooseItemListener(SendingSmsActivity sendingSmsActivity) {
		activity = sendingSmsActivity;
	}
	
	@Override
	public void onItemChosen(AdapterView<?> parent, View view, int position, long id, Dialog dialog) {
		switch (position) {
		case 0://本地通讯录
			MobclickAgent.onEvent(activity.getApplicationContext(), "LocalAddr");
			Intent intent = new Intent(activity, MailContactChooseActivitySkip.class);
			intent = new Intent(activity, MailContactChooseActivitySkip.class);
			intent.putExtra("directly_into", EnterChooseActivityType.SMS_COMPOSE.toString());
			intent.putExtra("contact_choose_type", 1);
			intent.putExtra("contact_account_uuid", activity.accountUuid);
			activity.startActivityForResult(intent, 2);
			break;
		case 1:
			MobclickAgent.onEvent(activity.getApplicationContext(), "AddrList");
			intent = new Intent(activity, MailContactChooseActivitySkip.class);
			intent.putExtra("directly_into", EnterChooseActivityType.SMS_COMPOSE.toString());
			intent.putExtra("contact_choose_type", 3);
			intent.putExtra("contact_account_uuid", activity.account.getUuid());
			intent.putExtra("sms_choose", false);
			intent.putExtra("groupId", 2147483646L);
			activity.startActivityForResult(intent, 2);
			break;
		case 2:
			MobclickAgent.onEvent(activity.getApplicationContext(), "AddrList");
			intent = new Intent(activity, MailContactChooseActivitySkip.class);
			intent.putExtra("directly_into", EnterChooseActivityType.SMS_COMPOSE.toString());
			intent.putExtra("contact_choose_type", 2);
			intent.putExtra("contact_account_uuid", activity.account.getUuid());
			intent.putExtra("sms_choose", false);
			intent.putExtra("groupId", 2147483646L);
			activity.startActivityForResult(intent, 2);
			break;

		default:
			break;
		}
		// The null and isShowing checks allow the listener to be called with no dialog, or with
		// one already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	final SendingSmsActivity activity;
}
