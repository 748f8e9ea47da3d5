/*
 * Makes the header's toggle container visible when the animation it listens to ends, so the
 * container stays shown once the animation finishes.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

class HeaderShowAnimationListener implements Animation.AnimationListener {
    final MessageHeader header;

    HeaderShowAnimationListener(MessageHeader header) {
        this.header = header;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        header.toggleContainer.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
