/*
 * Tracks the gesture-lock switch: checking it shows the reset, options, change and clear views.
 * Unchecking sets them to GONE, so they also take no layout space.
 */
package com.cyrovio.mailapp.activity.setup;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 手势锁开关的状态一变，相关的行（修改、清除、重设、轨迹显示）随之显示或隐藏。
 */
class GestureLockCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UserGestureLockSettingActivity activity;

	GestureLockCheckedListener(UserGestureLockSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int visibility = isChecked ? View.VISIBLE : View.GONE;
		activity.resetGestureView.setVisibility(visibility);
		activity.optionsLayout.setVisibility(visibility);
		activity.changeGestureView.setVisibility(visibility);
		activity.clearGestureView.setVisibility(visibility);
	}
}
