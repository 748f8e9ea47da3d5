/*
 * Hides the color chooser with GONE, which removes it from layout as well as from view.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.view.View;

/**
 * 收起颜色面板
 */
class ColorChooserTask implements Runnable {
	final HandDrawPenColorChooserView chooser;

	ColorChooserTask(HandDrawPenColorChooserView chooser) {
		this.chooser = chooser;
	}

	@Override
	public void run() {
		chooser.setVisibility(View.GONE);
	}
}
