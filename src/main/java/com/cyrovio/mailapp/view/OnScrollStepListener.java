/*
 * Callback for a one-step scroll; WebViewKeyListener passes 1 for down and -1 for up.
 */
package com.cyrovio.mailapp.view;

/**
 * 步骤监听
 */
public interface OnScrollStepListener {
    void onStep(int direction);
}
