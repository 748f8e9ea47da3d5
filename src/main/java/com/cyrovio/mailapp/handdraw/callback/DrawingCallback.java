/*
 * Single-method callback the drawing pad uses for each finished glyph.
 */
package com.cyrovio.mailapp.handdraw.callback;

import android.graphics.Bitmap;

/**
 * 手写板一笔写完（抬笔超过延时）后交回写好的字
 */
public interface DrawingCallback {
	void onDrawingFinished(Bitmap glyph);
}
