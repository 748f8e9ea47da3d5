/*
 * When the hide animation ends, clears the search field's text and hides the soft keyboard. Start
 * and repeat events are ignored.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final MailContactActivity activity;

	HideAnimationListener(MailContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchEdit.setText("");
		activity.hideSoftInput();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
