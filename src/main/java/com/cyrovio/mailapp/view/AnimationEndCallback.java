/*
 * Single-method callback invoked once an animation has finished running.
 */
package com.cyrovio.mailapp.view;

/**
 * 回调
 */
public interface AnimationEndCallback {
    void onEnd();
}
