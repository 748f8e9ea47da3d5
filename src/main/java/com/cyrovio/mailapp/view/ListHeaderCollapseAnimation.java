/*
 * Shrinks the pull-to-refresh header linearly from the height it had when the animation was built
 * down to zero.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ListHeaderCollapseAnimation extends Animation
{
	final PullToRefreshListView listView;
	int startHeight = 0;

	public ListHeaderCollapseAnimation(PullToRefreshListView listView) {
		this.listView = listView;
		startHeight = listView.headerLayoutParams.height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		// For example, a start height of 200 at interpolated time 0.25 gives 150.
		listView.applyPullHeight(
				(int) (startHeight * (1 - interpolatedTime)), false);
		super.applyTransformation(interpolatedTime, t);
	}

}
