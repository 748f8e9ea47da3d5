/*
 * Starts SetGesturePasswordActivity with its first flag true, where the lock toggle passes false,
 * and with the app-wide gesturePathHidden setting.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;

/**
 * 重设手势密码：先验原图案，再设新图案。
 */
class ResetGestureClickListener implements View.OnClickListener {
	final UserGestureLockSettingActivity activity;

	ResetGestureClickListener(UserGestureLockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SetGesturePasswordActivity.launch(activity, true, false, false, Mail189App.gesturePathHidden);
	}
}
