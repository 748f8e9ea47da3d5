package com.cyrovio.mailapp.activity;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.ItemCountProvider;

/**
 * Toolbar button contract: getCount supplies the send icon, and notifyChanged, as the click, calls
 * sendSms.
 */
class SendButtonCallback implements ItemCountProvider {

	SendButtonCallback(SendingSmsActivity sendingSmsActivity) {
		activity = sendingSmsActivity;
	}
	
	@Override
	public int getCount() {
		return R.drawable.navigation_bar_send_btn;
	}

	@Override
	public void notifyChanged() {
		activity.sendSms();
	}

	final SendingSmsActivity activity;
}
