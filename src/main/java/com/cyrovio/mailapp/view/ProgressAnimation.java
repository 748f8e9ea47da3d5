package com.cyrovio.mailapp.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 让圆形进度从 0 转到 targetSweepAngle，每一帧重画。
 */
class ProgressAnimation extends Animation {
	final CustomCircleProgressView view;

	ProgressAnimation(CustomCircleProgressView view) {
		this.view = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		view.sweepAngle = view.targetSweepAngle * interpolatedTime;
		view.invalidate();
	}
}
