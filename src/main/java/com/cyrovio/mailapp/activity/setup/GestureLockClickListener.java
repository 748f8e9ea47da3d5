/*
 * Reacts to a tap on the gesture-lock checkbox and reads its state after the tap has toggled it.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;
import android.widget.CheckBox;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.cyrovio.mailapp.helper.AlixBaseHelper;

/**
 * 用户点手势锁开关：打开时去设置手势密码（没设成，回来时 onResume 把开关复位），关闭时清除手势密码。
 */
class GestureLockClickListener implements View.OnClickListener {
	final UserGestureLockSettingActivity activity;

	GestureLockClickListener(UserGestureLockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Checked starts gesture setup with the app-wide path-hidden setting. Unchecked clears the
		// stored password and the attempt counter together, so no old attempt count outlives the
		// password.
		if (((CheckBox) v).isChecked()) {
			SetGesturePasswordActivity.launch(activity, false, false, false, Mail189App.gesturePathHidden);
		} else {
			AlixBaseHelper.clearPassWord(activity);
			AlixBaseHelper.clearGestureAttempts(activity);
		}
	}
}
