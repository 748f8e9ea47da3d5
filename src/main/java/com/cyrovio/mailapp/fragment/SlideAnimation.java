/*
 * Slides the fragment's drawerView vertically by calling layout on every frame. The movement runs
 * from fromOffset to toOffset and is measured from the top and bottom the drawer had when the
 * animation was built, so the drawer must already be laid out at construction. Its
 * SlideAnimationListener handles visibility at start and end, then runs the optional Refreshable
 * callback.
 */
package com.cyrovio.mailapp.fragment;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SlideAnimation extends Animation {

	final MainActivityNavigationFragment navigationFragment;

	AnimationListener listener = new SlideAnimationListener(this);

	int fromOffset;
	int toOffset;

	int startTop;
	int startBottom;

	boolean showing;

	Refreshable callback;

	public SlideAnimation(MainActivityNavigationFragment fragment,
			int fromOffset, int toOffset, boolean showing,
			Refreshable callback) {
		navigationFragment = fragment;
		this.fromOffset = fromOffset;
		this.toOffset = toOffset;
		this.startTop = fragment.drawerView.getTop();
		this.startBottom = fragment.drawerView.getBottom();
		this.showing = showing;

		setAnimationListener(listener);
		this.callback = callback;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		// The shift is linear in interpolatedTime. For example, from 0 to -300 at time 0.5 moves
		// top and bottom by -150, and the int cast truncates toward zero.
		int h = (int) ((toOffset - fromOffset) * interpolatedTime);
		int top = startTop + h, bottom = startBottom + h;
		// Left stays at 0 and right stays at the drawer's current right edge, so only the vertical
		// position changes.
		navigationFragment.drawerView.layout(0, top,
				navigationFragment.drawerView.getRight(), bottom);
	}
}
