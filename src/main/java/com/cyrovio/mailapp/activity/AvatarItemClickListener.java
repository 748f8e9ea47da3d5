/*
 * On a grid tap, renders the tapped face through the activity's adapter into avatarBitmap, then
 * saves it by one of two routes chosen from the account address.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点选预设头像：把它设为账号头像并保存。
 */
class AvatarItemClickListener implements AdapterView.OnItemClickListener {
	final MailSetCustomerAvatarChooseActivity activity;

	AvatarItemClickListener(MailSetCustomerAvatarChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.avatarBitmap = activity.avatarAdapter.createAvatar(position);
		// A substring test, so any address containing that text takes the first save route.
		if (activity.mAccount.getEmail().contains("@189.cn")) {
			activity.saveAvatarTo189();
		} else {
			activity.saveAvatarToOther();
		}
	}
}
