/*
 * Checks the old pattern against the stored hash. A match swaps the view's listener to
 * CreatePatternListener, so the next drawings set the new pattern.
 */
package com.cyrovio.mailapp.gesturelock;

import com.cyrovio.mailapp.helper.AlixBaseHelper;

import java.util.List;

/**
 * 重设手势密码：先画出原来的图案，对了再转入设置新图案。
 */
class ResetPatternListener implements LockPatternView.OnPatternListener {
	final SetGesturePasswordActivity activity;

	ResetPatternListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<PatternCell> cells) {
		// The drawn cells are hashed and compared the same way as when unlocking.
		if (AlixBaseHelper.checkPassWord(activity, PatternCell.patternToString(cells))) {
			AlixBaseHelper.clearGestureAttempts(activity);
			activity.lockPatternView.clearPattern();
			activity.lockPatternView.setOnPatternListener(new CreatePatternListener(activity));
			activity.titleView.setText("请绘制新的手势密码");
		} else {
			// Only the activity's in-memory count rises here; no stored attempt is added and no
			// limit is applied.
			activity.attemptCount++;
			activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			activity.titleView.setText("原手势密码错误，请重新绘制");
		}
	}
}
