/*
 * When the show animation ends, moves focus to the search field and opens the soft keyboard for
 * it. Focus is requested before the keyboard is shown. Start and repeat events are ignored.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final MailContactActivity activity;

	ShowAnimationListener(MailContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchEdit.requestFocus();
		activity.showSoftInput(activity.searchEdit);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
