/*
 * Builds a small solid-colored drawable whose path has a square left edge and two rounded right
 * corners. Every instance shares the one static path and tints only its own paint.
 */
package com.melletix.k9.view;

import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

public class ColorChip {
    private static final Path CHIP_PATH = new Path();
    static {
        CHIP_PATH.lineTo(6, 0);
        CHIP_PATH.cubicTo(8, 0, 10, 0, 10, 2);
        CHIP_PATH.lineTo(10, 8);
        CHIP_PATH.cubicTo(10, 9, 10, 10, 6, 10);
        CHIP_PATH.lineTo(0, 10);
        CHIP_PATH.close();
    }
    /**
     * A standard size of 10 by 10 makes the path scale to whatever bounds the drawable is given.
     */
    private ShapeDrawable mDrawable = new ShapeDrawable(
            new PathShape(CHIP_PATH, 10, 10));

    public ColorChip(int color) {
        mDrawable.getPaint().setColor(color);
    }

    public ShapeDrawable drawable() {
        return mDrawable;
    }
}
