/*
 * Scrolls the message view by one fixed step per onStep call: down for a positive direction, up
 * for zero or a negative one.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.OnScrollStepListener;

class ScrollStepListener implements OnScrollStepListener {
	float density;
	int scrollStep;
	
	final MessageView view;

	ScrollStepListener(MessageView messageView) {
		this.view = messageView;
		this.density = messageView.getResources().getDisplayMetrics().density;
		// 18dp converted to pixels
		this.scrollStep = ((int)(18.0F * this.density + 0.5F));
	}

	@Override
	public void onStep(int direction) {
		if (direction > 0)
			this.view.scrollView.scrollBy(0, this.scrollStep);
		else
			this.view.scrollView.scrollBy(0, 0 - this.scrollStep);
	}
}
