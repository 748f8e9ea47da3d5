/*
 * Handles a tap on the avatar: it logs a "SetHead" analytics event, then opens the AvatarUtils
 * picker, passing the activity's avatarFile.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.AvatarUtils;
import com.umeng.analytics.MobclickAgent;

class AvatarClickListener implements View.OnClickListener {
	final MailSetCustomActivity activity;
	
	AvatarClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.getApplicationContext(), "SetHead");
		AvatarUtils.showAvatarPicker(activity, activity.avatarFile);
	}
}
