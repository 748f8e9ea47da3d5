/*
 * Switches the navigation fragment's views around a SlideAnimation. A showing animation makes the
 * drawer and footer visible and hides the collapsed view as it starts. A hiding animation reverses
 * that only when it ends, so the drawer stays visible while it slides away. After every end, the
 * animation's callback runs its refresh if one is set.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
	final SlideAnimation animation;

	SlideAnimationListener(SlideAnimation animation) {
		this.animation = animation;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		if (!animation.showing) {
			animation.navigationFragment.drawerView.setVisibility(View.INVISIBLE);
			animation.navigationFragment.collapsedView.setVisibility(View.VISIBLE);
			animation.navigationFragment.panelFooter.setVisibility(View.INVISIBLE);
		}
		// The callback runs after the visibility change, so it sees the panel's final state.
		if (animation.callback != null)
			animation.callback.refresh();
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
		if (animation.showing) {
			animation.navigationFragment.drawerView.setVisibility(View.VISIBLE);
			animation.navigationFragment.collapsedView.setVisibility(View.INVISIBLE);
			animation.navigationFragment.panelFooter.setVisibility(View.VISIBLE);
		}
	}
}
