/*
 * Passes the chosen pen size straight to the hand-draw view as its scale.
 */
package com.cyrovio.mailapp.handdraw;

/**
 * 选了笔的粗细：手写板按这个比例画
 */
class PenStyleListener implements com.cyrovio.mailapp.handdraw.view.PenStyleListener {
	final HandDrawerActivity activity;

	PenStyleListener(HandDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPenSizeChanged(float penSize) {
		activity.handDrawView.setPenScale(penSize);
	}
}
