/*
 * Delivers the finished glyph once the pen has been idle long enough, unless cancelled first.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.graphics.Bitmap;

/**
 * 抬笔后延时运行：没被新的一笔取消时，把写好的区域裁下来交给回调，再清空手写板
 */
class StrokeFlushTask implements Runnable {
	final HandDrawView2 view;
	/**
	 * Volatile, so a cancel set on another thread is seen when the task runs.
	 */
	volatile boolean cancelled = false;

	StrokeFlushTask(HandDrawView2 view) {
		this.view = view;
	}

	@Override
	public void run() {
		// A box with maxX below minX means nothing was drawn, so there is nothing to crop.
		if (cancelled || view.mBitmap == null || view.maxX < view.minX) {
			return;
		}
		Bitmap glyph = HandDrawView2.cropDrawnArea(view);
		if (view.drawingCallback != null) {
			view.drawingCallback.onDrawingFinished(glyph);
		}
		view.controlStroke(2);
	}
}
