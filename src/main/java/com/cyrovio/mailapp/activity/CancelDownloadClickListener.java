/*
 * Stops the download animations when clicked. The null checks allow either animation to be absent,
 * and scheduleFinish(false) runs only when the scale animation exists.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class CancelDownloadClickListener implements View.OnClickListener {
	final MainActivity activity;

	CancelDownloadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.fadeAnimator != null) {
			activity.fadeAnimator.cancel();
		}
		if (activity.scaleAnimation != null) {
			activity.scaleAnimation.setStop(true);
			activity.scheduleFinish(false);
		}
	}
}
