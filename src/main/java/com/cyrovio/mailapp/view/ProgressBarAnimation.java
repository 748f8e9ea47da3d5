/*
 * Grows the progress bar's fraction from zero toward the target on each frame and redraws the bar.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A custom animation that manually updates the {@link TextProgressBar} to the given {@code progress}.
 */
class ProgressBarAnimation extends Animation {

    final TextProgressBar progressBar;

    private int targetProgress;

    public ProgressBarAnimation(TextProgressBar progressBar, int targetProgress) {
        this.progressBar = progressBar;
        this.targetProgress = targetProgress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float progress = targetProgress * interpolatedTime;
        // Stored as a fraction of max: with a target of 50 and a max of 100, halfway through gives
        // 25/100 = 0.25.
        progressBar.progress = progress / progressBar.getMax();
        progressBar.invalidate();
        super.applyTransformation(interpolatedTime, t);
    }
}
