/*
 * Finishes a drawer animation: when it ends, the drawer updates its state first and then the
 * optional callback runs, so the callback sees the settled state.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;

/**
 * 动画监听
 */
class DrawerAnimationListener implements Animation.AnimationListener {
    final DrawerViewGroup drawer;

    AnimationEndCallback callback;

    public DrawerAnimationListener(DrawerViewGroup drawer, AnimationEndCallback callback) {
        this.drawer = drawer;
        this.callback = callback;
    }

    public void onAnimationStart(Animation animation) {

    }

    public void onAnimationEnd(Animation animation) {
        drawer.updateDrawerState();
        // The callback may be null.
        if (callback != null) {
            callback.onEnd();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
