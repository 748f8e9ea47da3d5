/*
 * After an animation ends, gives the search box focus and opens the soft keyboard for it.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.animation.Animation;

class FocusAfterAnimationListener implements Animation.AnimationListener {
	final MailContactChooseActivity activity;
	
	FocusAfterAnimationListener(MailContactChooseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Focus is requested before the keyboard is shown for the same field.
		activity.searchEditText.requestFocus();
		activity.showSoftInput(activity.searchEditText);
	}
}
