/*
 * Links a property animation to MainActivity's startup sequence. On start it clears
 * startupSkipped; on end it sets startupSkipped, clears windowFocusAnimated and calls
 * proceedIfReady.
 */
package com.cyrovio.mailapp.activity;

import android.animation.Animator;

class AnimatorEndListener implements Animator.AnimatorListener {

	final MainActivity activity;

	AnimatorEndListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// A destroyed activity is skipped, so proceedIfReady never runs after teardown.
		if (!activity.destroyed) {
			activity.startupSkipped = true;
			activity.windowFocusAnimated = false;
			activity.proceedIfReady();
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.startupSkipped = false;
	}

}
