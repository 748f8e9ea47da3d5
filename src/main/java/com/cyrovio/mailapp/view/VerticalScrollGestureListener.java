/*
 * Reports a scroll step as handled only when it moves more vertically than horizontally.
 */
package com.cyrovio.mailapp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ToggleScrollView scrollView;

    VerticalScrollGestureListener(ToggleScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * 事件监听onScroll
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        boolean isScroll = false;
        try {
            // For example, distanceY 10 with distanceX 3 returns true; equal distances return
            // false.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                isScroll = true;
            } else {
                isScroll = false;
            }
        } catch (Exception e) {
        }

        return isScroll;
    }
}
