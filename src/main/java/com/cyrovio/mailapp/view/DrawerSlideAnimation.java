/*
 * Slides the drawer's center view sideways by moving its left margin from the value at
 * construction by a fixed distance. The view is laid out again on every frame, and the left view
 * is optionally faded.
 */
package com.cyrovio.mailapp.view;

import android.annotation.SuppressLint;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class DrawerSlideAnimation extends Animation {
    final DrawerViewGroup drawer;

    int startMargin;

    int distance;

    public DrawerSlideAnimation(DrawerViewGroup drawer, int distance) {
        this.drawer = drawer;
        this.distance = distance;
        startMargin = drawer.centerParams.leftMargin;
    }

    @SuppressLint("NewApi")
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, a start of 0, a distance of 600 and a time of 0.5 give a margin of 300; a
        // negative distance slides back.
        int paddingChange = (int) (interpolatedTime * distance);
        drawer.centerParams.leftMargin = paddingChange + startMargin;
        drawer.currentLeft = drawer.centerParams.leftMargin;
        if (drawer.useAlpha) {
            // Fades from 0.2 at left 0 to 1.0 at the drawer's width.
            int drawerWidth = drawer.leftView.getWidth();
            // Skips the fade until the left view has a width, which avoids division by zero.
            if (drawerWidth > 0) {
                drawer.leftView.setAlpha(Math.min(1f, 0.2f + 0.8f * drawer.currentLeft / drawerWidth));
            }
        }

        // The view is laid out directly so the move shows in this frame without waiting for a
        // layout pass.
        drawer.centerView.layout(drawer.currentLeft, 0, drawer.currentLeft + drawer.centerWidth,
                drawer.centerHeight);
    }
}
