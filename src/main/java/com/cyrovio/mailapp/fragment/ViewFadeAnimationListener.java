/*
 * Shows or hides a view around a fade animation. A fade-in makes the view visible as it starts so
 * the animation can be seen. A fade-out sets it to GONE only once finished, then sets the fragment
 * state to 1.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.animation.Animation;

class ViewFadeAnimationListener implements Animation.AnimationListener {
	final ECloudAttachmentManageFragment fragment;
	private final boolean visible;
	private final View view;

	ViewFadeAnimationListener(ECloudAttachmentManageFragment fragment, boolean visible, View view) {
		this.fragment = fragment;
		this.visible = visible;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (this.visible) {
			this.view.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!this.visible) {
			this.view.setVisibility(View.GONE);
			this.fragment.state = 1;
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
