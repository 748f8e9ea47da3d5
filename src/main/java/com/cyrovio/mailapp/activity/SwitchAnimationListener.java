/*
 * Swaps the visibility of two views around a switch animation and records the resulting mode on
 * CloudTransManageActivity. The mode is set when the animation starts rather than when it ends, so
 * mode already holds the target value while the animation runs.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {
    final CloudTransManageActivity activity;
    View toView;
    View fromView;
    int direction;

    public SwitchAnimationListener(CloudTransManageActivity cloudTransManageActivity, View oldView, View newView, int direction) {
        this.activity = cloudTransManageActivity;
        this.fromView = oldView;
        this.toView = newView;
        this.direction = direction;
    }

    /**
     * A positive direction leaves toView shown. Otherwise the views swap back at the end, with
     * fromView VISIBLE and toView INVISIBLE.
     */
    public void onAnimationEnd(Animation anim) {
        if (this.direction > 0) {
            this.toView.setVisibility(View.VISIBLE);
            return;
        }
        this.fromView.setVisibility(View.VISIBLE);
        this.toView.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation anim) {
    }

    /**
     * Both directions show toView and hide fromView at the start; only mode differs, 2 for a
     * positive direction and 1 otherwise.
     */
    public void onAnimationStart(Animation anim) {
        if (this.direction > 0) {
            this.fromView.setVisibility(View.INVISIBLE);
            this.toView.setVisibility(View.VISIBLE);
            this.activity.mode = 2;
            return;
        }
        this.fromView.setVisibility(View.INVISIBLE);
        this.toView.setVisibility(View.VISIBLE);
        this.activity.mode = 1;
    }
}
