/*
 * Finishes a toggle animation of an AnimationLayout. At the start it hides the mask view inside
 * the animated view. At the end it clears the animation, makes the hidden view invisible, flips
 * the layout's shifted flag, requests a layout and notifies the touch listener if one is set.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

import com.cyrovio.mailapp.ResourceIds;

class ToggleAnimationListener implements Animation.AnimationListener {
    View hiddenView;
    View animatedView;
    final AnimationLayout layout;

    ToggleAnimationListener(final AnimationLayout layout, final View hiddenView, final View animatedView) {
        this.layout = layout;
        this.hiddenView = hiddenView;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.animatedView.clearAnimation();

        this.hiddenView.setVisibility(View.INVISIBLE);
        // shifted is flipped once per finished animation. requestLayout makes the layout place its
        // children again for the new state.
        this.layout.shifted = !this.layout.shifted;
        this.layout.requestLayout();


        if (this.layout.touchListener != null) {
            this.layout.touchListener.onToggleFinished();
    	}
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    	
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        this.animatedView.findViewById(ResourceIds.mask_message_list).setVisibility(View.GONE);
    }
}
