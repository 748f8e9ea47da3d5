/*
 * When the pop view's property animation ends, posts its resetTask to its handler, provided both
 * exist. The other callbacks do nothing.
 */
package com.cyrovio.mailapp.view;

import android.animation.Animator;

class RotatePopEndListener implements Animator.AnimatorListener {

	final RotatePopView popView;

	RotatePopEndListener(RotatePopView popView) {
		this.popView = popView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {		
		if (popView.handler != null && popView.resetTask != null) {
				popView.handler.post(popView.resetTask);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

}
