/*
 * Hides the header's toggle container once the animation it listens to ends, setting it to GONE so
 * it also stops taking layout space.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

class HeaderHideAnimationListener implements Animation.AnimationListener {
    final MessageHeader header;

    HeaderHideAnimationListener(MessageHeader header) {
        this.header = header;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        header.toggleContainer.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
