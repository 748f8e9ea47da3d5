/*
 * Sets a pattern in two steps, driven by the activity's pendingFlag. The first accepted drawing is
 * held in pendingText and pattern, and the second must produce the same digit string, such as
 * "0124", before it is saved.
 */
package com.cyrovio.mailapp.gesturelock;

import android.app.Activity;

import com.cyrovio.mailapp.helper.AlixBaseHelper;

import java.util.List;

/**
 * 设置手势密码：先画一次（至少 4 个点），再画一次相同的图案后存下。
 */
class CreatePatternListener implements LockPatternView.OnPatternListener {
	final SetGesturePasswordActivity activity;

	CreatePatternListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<PatternCell> cells) {
		String text = PatternCell.patternToString(cells);
		// First drawing: a pattern under 4 cells is shown as wrong and no state changes.
		if (!activity.pendingFlag) {
			if (cells.size() < 4) {
				activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				activity.titleView.setText("至少连接4个点，请重新绘制");
				return;
			}
			// Remember the first pattern, then clear the grid for the confirming drawing.
			activity.pendingFlag = true;
			activity.pendingText = text;
			activity.pattern = cells;
			activity.updatePatternPreview();
			activity.lockPatternView.clearPattern();
			activity.titleView.setText("请再次绘制手势密码");
		} else if (activity.pendingText.equals(text)) {
			// Match: store it as an MD5 hash, reset the failure counter, and return RESULT_OK to
			// the caller.
			AlixBaseHelper.savePassWord(activity, text);
			AlixBaseHelper.clearGestureAttempts(activity);
			activity.showToast("手势密码设置成功");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// Mismatch: drop the first pattern completely, so the user starts again from step one.
			activity.pendingFlag = false;
			activity.pendingText = "";
			activity.pattern = null;
			activity.updatePatternPreview();
			activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			activity.titleView.setText("两次绘制的图案不一致，请重新绘制");
		}
	}
}
