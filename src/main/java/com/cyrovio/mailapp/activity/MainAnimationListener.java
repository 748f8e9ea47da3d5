/*
 * Does for a view Animation what AnimatorEndListener does for an Animator. On start it clears
 * startupSkipped; on end, unless destroyed, it sets startupSkipped, clears windowFocusAnimated and
 * calls proceedIfReady.
 */
package com.cyrovio.mailapp.activity;

import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	MainAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if (!activity.destroyed) {
			activity.startupSkipped = true;
			activity.windowFocusAnimated = false;
			activity.proceedIfReady();
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		activity.startupSkipped = false;
	}
}
