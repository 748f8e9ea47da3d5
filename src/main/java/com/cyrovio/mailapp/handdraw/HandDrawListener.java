/*
 * Receives each finished glyph from the drawing pad and inserts it, scaled, into the edit view.
 */
package com.cyrovio.mailapp.handdraw;

import android.graphics.Bitmap;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.handdraw.callback.DrawingCallback;

/**
 * 把手写板交回的字缩放到一行字的高度，插进编辑框的光标处
 */
class HandDrawListener implements DrawingCallback {
	final HandDrawerActivity activity;

	HandDrawListener(HandDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawingFinished(Bitmap glyph) {
		// The target height comes from the hand_writing_height dimension, in pixels for this
		// screen, truncated to an int.
		int lineHeight = (int) activity.getResources().getDimension(R.dimen.hand_writing_height);
		activity.drawEditView.insertImage(activity.scaleToHeight(glyph, lineHeight));
	}
}
