/*
 * Single-method callback the color panel uses to hand over its two brush layers.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.graphics.Bitmap;

/**
 * 颜色面板选中一种颜色后交出这种颜色的内、外两层笔刷
 */
public interface ColorChangeListener {
	void onPenBitmapsChanged(Bitmap inner, Bitmap outer);
}
