/*
 * Fits the record button to ItemCountProvider. getCount returns an icon drawable instead of a
 * count. notifyChanged acts as the click and opens SmsThreadActivity for the sender number and
 * both account UUIDs.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.smsrecord.activity.SmsThreadActivity;
import com.cyrovio.mailapp.view.ItemCountProvider;

class RecordButtonCallback implements ItemCountProvider {
	
	RecordButtonCallback(SendingSmsActivity act) {
		activity = act;
	}

	@Override
	public int getCount() {
		return R.drawable.record_icon;
	}

	@Override
	public void notifyChanged() {
		SmsThreadActivity.start(activity, activity.senderNumber, activity.accountUuid,
				activity.account.getUuid());
	}
	
	final SendingSmsActivity activity;

}
