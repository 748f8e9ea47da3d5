/*
 * Resets the choose activity's search once an animation ends: the search text is emptied and the
 * soft keyboard hidden. The start and repeat callbacks do nothing.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.animation.Animation;

class ClearSearchAnimationListener implements Animation.AnimationListener {
	final MailContactChooseActivity activity;
	
	ClearSearchAnimationListener(MailContactChooseActivity activity) {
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
		activity.searchEditText.setText("");
		activity.hideSoftInput();
	}
}
