/*
 * Opens or closes the drawer on a horizontal fling faster than the drawer's velocity threshold.
 */
package com.cyrovio.mailapp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 快速滑动手势监听
 */
class DrawerFlingListener extends GestureDetector.SimpleOnGestureListener {
    final DrawerViewGroup drawer;

    DrawerFlingListener(DrawerViewGroup drawer) {
        this.drawer = drawer;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        boolean isFling = true;
        // The threshold is truncated to int: with a threshold of 500.7, a rightward fling at 500.5
        // px/s still opens the drawer.
        int threshold = (int) drawer.velocityThreshold;
        if (velocityX > threshold) {
            drawer.openDrawer();
        } else if (velocityX < -threshold) {
            drawer.closeDrawer(null);
        } else {
            // Slower flings return false so the gesture is not consumed.
            isFling = false;
        }

        return isFling;
    }
}
