/*
 * When the pop view's animation ends, schedules the pop view's runnable to run 30 ms later on its
 * handler.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

class FloatingPopAnimationListener implements Animation.AnimationListener {

    final FloatingPopView popView;

    private View anchorView;

    public FloatingPopAnimationListener(FloatingPopView popView) {
        this.popView = popView;
    }

    public FloatingPopAnimationListener(FloatingPopView popView, View anchorView) {
        this.popView = popView;
        this.anchorView = anchorView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (popView.handler != null && popView.runnable != null) {
            // Dropping any pending post first leaves exactly one queued run of the runnable.
            popView.handler.removeCallbacks(popView.runnable);
            popView.handler.postDelayed(popView.runnable, 30);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
