/*
 * When a menu item is tapped while the pop view is ready, zooms that item in and every other item
 * out. It then hides the main button and remembers the item.
 */
package com.cyrovio.mailapp.view;

import android.view.View;

class RotatePopItemClickListener implements View.OnClickListener {

	final RotatePopView popView;
	
	RotatePopItemClickListener(RotatePopView popView){
		this.popView = popView;
	}
	
	@Override
	public void onClick(View v) {
		if (RotatePopView.ready && v.getTag() instanceof RotatePopItem) {
			// Resets the count that RotatePopStepRunnable advances once per finished animation.
			popView.animatingIndex = 0;
			final int childCount = popView.getChildCount() - 1;
			for (int index = 0; index < childCount; index++) {
				final View child = popView.getChildAt(index);
				if (v == child) {
					popView.setZoomInAnimation(child);
				} else {
					popView.setZoomOutAnimation(child);
				}
			}
			popView.setMainFloatingButtonAnimation(FloatingButtonAnimation.DISAPPEAR);
			popView.currentItem = (RotatePopItem) v.getTag();
		}
	}
	
}
