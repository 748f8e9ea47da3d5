/*
 * Builds a solid-color chip drawable from one shared 10x10 outline, which PathShape scales to
 * whatever bounds the drawable is given.
 */
package com.cyrovio.mailapp.view;

import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

public class ColorChip {
	// outline for color chips
	private static final Path CHIP_PATH = new Path();

	static {
		// The outline starts at the top-left corner and runs clockwise; the left corners stay
		// square, and the two curves round the top-right and bottom-right corners.
		CHIP_PATH.lineTo(6, 0);
		CHIP_PATH.cubicTo(8, 0, 10, 0, 10, 2);
		CHIP_PATH.lineTo(10, 8);
		CHIP_PATH.cubicTo(10, 9, 10, 10, 6, 10);
		CHIP_PATH.lineTo(0, 10);
		CHIP_PATH.close();
	}

	private ShapeDrawable mDrawable;

	public ColorChip(int color) {
		mDrawable = new ShapeDrawable(new PathShape(CHIP_PATH, 10, 10));
		mDrawable.getPaint().setColor(color);
	}

	public ShapeDrawable drawable() {
		return mDrawable;
	}
}
