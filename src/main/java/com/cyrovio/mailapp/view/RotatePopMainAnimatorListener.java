/*
 * When the main button's animator ends, posts the pop view's resetTask without null checks. Both
 * the handler and resetTask must therefore be set by then.
 */
package com.cyrovio.mailapp.view;

import android.animation.Animator;

class RotatePopMainAnimatorListener implements Animator.AnimatorListener{
	
	final RotatePopView popView;
	
	RotatePopMainAnimatorListener(RotatePopView popView){
		this.popView = popView;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		popView.handler.post(popView.resetTask);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
	
}
