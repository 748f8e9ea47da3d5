/*
 * When an animation ends, and only if focus was requested at construction, moves focus to the view
 * named by focusedViewId and opens the soft keyboard for it.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.animation.Animation;

import com.cn21.android.utils.MailUtils;

class FocusAfterAnimationListener implements Animation.AnimationListener {

	final MessageCompose composeActivity;
	private final boolean focusRequested;

	FocusAfterAnimationListener(MessageCompose composeActivity,
			boolean focusRequested) {
		this.composeActivity = composeActivity;
		this.focusRequested = focusRequested;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		if (this.focusRequested) {
			// The id is read when the animation ends, so a change to focusedViewId made during the
			// animation still counts.
			View nextView = this.composeActivity
					.findViewById(this.composeActivity.focusedViewId);
			nextView.requestFocus();
			MailUtils.showKeyboard(this.composeActivity, nextView);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

}
