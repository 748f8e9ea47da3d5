/*
 * Compares each drawn pattern with the stored hash. Success clears the stored failure count and
 * opens the main screen; failure adds to that count.
 */
package com.cyrovio.mailapp.gesturelock;

import com.cyrovio.mailapp.helper.AlixBaseHelper;

import java.util.List;

/**
 * 解锁：图案与已设的手势密码一致则进入，否则记一次失败；失败满 5 次转去自定义收取方式重新登录。
 */
class UnlockPatternListener implements LockPatternView.OnPatternListener {
	final SetGesturePasswordActivity activity;

	UnlockPatternListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<PatternCell> cells) {
		if (AlixBaseHelper.checkPassWord(activity, PatternCell.patternToString(cells))) {
			AlixBaseHelper.clearGestureAttempts(activity);
			activity.openMainAndFinish();
			return;
		}
		// The activity's own count rises alongside the stored one.
		activity.attemptCount++;
		// The stored count persists across restarts; for example, the third failure shows 5 − 3 =
		// 2 tries left.
		int attempts = AlixBaseHelper.addGestureAttempt(activity);
		activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		// At 5 or more failures, unlocking stops and the user is sent to log in again.
		if (attempts >= 5) {
			activity.showToast("手势密码错误次数过多，请重新登录");
			activity.openCustomSetup();
		} else {
			activity.titleView.setText("密码错误，还可以再输入" + (5 - attempts) + "次");
		}
	}
}
