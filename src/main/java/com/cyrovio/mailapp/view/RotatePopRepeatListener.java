/*
 * When a view animation ends, replaces any pending legacyResetTask with one due in 30 ms. Ends
 * arriving close together therefore collapse into a single run.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;

class RotatePopRepeatListener implements Animation.AnimationListener{

	final RotatePopView popView;
	
	RotatePopRepeatListener(RotatePopView popView){
		this.popView = popView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if (popView.handler != null && popView.legacyResetTask != null) {
			popView.handler.removeCallbacks(popView.legacyResetTask);
			popView.handler.postDelayed(popView.legacyResetTask, 30);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	
}
