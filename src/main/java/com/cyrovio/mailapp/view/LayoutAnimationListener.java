/*
 * Drives the state change of the AnimationLayout slide. The start view is made visible as the
 * animation begins; on end, the shifted flag flips, the mask is shown and the layout is laid out
 * again.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

import com.cyrovio.mailapp.ResourceIds;

class LayoutAnimationListener implements Animation.AnimationListener {
    final AnimationLayout animationLayout;

    LayoutAnimationListener(AnimationLayout animationLayout, View startView, View endView) {
        this.animationLayout = animationLayout;
        this.startView = startView;
        this.endView = endView;
    }

    View startView;
    View endView;

    public void onAnimationStart(Animation animation) {
        startView.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        // Clears the finished animation so that layout alone positions the end view.
        endView.clearAnimation();
        // Toggled on every finished animation, whatever its direction.
        animationLayout.shifted = !animationLayout.shifted;

        endView.findViewById(ResourceIds.mask_message_list).setVisibility(View.VISIBLE);
        animationLayout.requestLayout();
        if (animationLayout.touchListener != null) {
            animationLayout.touchListener.onEnd();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
