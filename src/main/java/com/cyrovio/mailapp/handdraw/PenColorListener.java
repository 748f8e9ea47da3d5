/*
 * Forwards the inner and outer brush bitmaps for the chosen color to the hand-draw view.
 */
package com.cyrovio.mailapp.handdraw;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.handdraw.view.ColorChangeListener;

/**
 * 选了笔的颜色：手写板换用这个颜色的笔刷
 */
class PenColorListener implements ColorChangeListener {
	final HandDrawerActivity activity;

	PenColorListener(HandDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPenBitmapsChanged(Bitmap inner, Bitmap outer) {
		activity.handDrawView.setBrushBitmaps(inner, outer);
	}

}
