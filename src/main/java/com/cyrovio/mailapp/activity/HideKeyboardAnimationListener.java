/*
 * Hides the soft keyboard for the compose activity once an animation ends. Start and repeat events
 * are ignored, so the keyboard stays up while the animation runs.
 */
package com.cyrovio.mailapp.activity;

import android.view.animation.Animation;

import com.cn21.android.utils.MailUtils;

class HideKeyboardAnimationListener implements Animation.AnimationListener {

	final MessageCompose composeActivity;

	HideKeyboardAnimationListener(MessageCompose composeActivity) {
		this.composeActivity = composeActivity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		MailUtils.hideKeyboard(this.composeActivity);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

}
