/*
 * Turns gestures in a BaseActivity into actions. A double tap near the top or bottom of the screen
 * scrolls the activity's scrollView to that end. A mostly horizontal fling calls onSwipeLeft or
 * onSwipeRight, but only while Mail189App.gesturesEnabled() is true. Both handlers return false,
 * so the gesture is never reported as consumed.
 */
package com.cyrovio.mailapp.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.cyrovio.mailapp.Mail189App;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	final BaseActivity activity;

	SwipeGestureListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		super.onDoubleTap(e);

		// Screens without a scroll view ignore double taps.
		if (activity.scrollView == null) {
			return false;
		}

		int h = activity.getResources().getDisplayMetrics().heightPixels;

		// The screen is split into quarters by raw height. With h = 800, a tap above y = 200
		// scrolls to the top, a tap below y = 600 scrolls to the bottom, and a tap in the middle
		// half does nothing.
		if (e.getRawY() < h / 4) {
			activity.scrollView.fullScroll(ScrollView.FOCUS_UP);
		} else if (e.getRawY() > h - h / 4) {
			activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!Mail189App.gesturesEnabled()) {
			return false;
		}
		float density = activity.getResources().getDisplayMetrics().density;
		// The thresholds are in dp, converted to pixels and rounded. At density 2.0 they become
		// 260 px horizontal, 650 px/s velocity and 500 px vertical.
		final int HORIZONTAL = (int) (130 * density + 0.5f);
		final int VELOCITY = (int) (325 * density + 0.5f);
		final int VERTICAL = (int) (250 * density + 0.5f);
		try {
			// A fling that drifts more than the vertical limit counts as a scroll, not a swipe.
			if (Math.abs(e1.getY() - e2.getY()) > VERTICAL) {
				return false;
			}

			// The finger must move far enough and fast enough horizontally. A right-to-left
			// movement calls onSwipeLeft, and left-to-right calls onSwipeRight.
			if (e1.getX() - e2.getX() > HORIZONTAL && Math.abs(velocityX) > VELOCITY) {
				activity.onSwipeLeft();
			} else if (e2.getX() - e1.getX() > HORIZONTAL && Math.abs(velocityX) > VELOCITY) {
				activity.onSwipeRight();
			}
		} catch (Exception e) {
		}
		// The handler returns false even after a swipe, so other touch handling still proceeds.
		return false;
	}

}
