/*
 * Two-method callback interface with separate play and stop notifications.
 */
package com.cyrovio.mailapp.view;

public interface PlaybackControl {
    public abstract void onPlay();

    public abstract void onStop();
}
