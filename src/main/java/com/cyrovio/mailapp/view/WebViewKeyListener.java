/*
 * Forwards D-pad up and down presses on the message web view to its scroll-step listener as -1 or
 * +1.
 */
package com.cyrovio.mailapp.view;

import android.view.KeyEvent;
import android.view.View;

class WebViewKeyListener implements View.OnKeyListener {
    final MessageWebView webView;

    WebViewKeyListener(MessageWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent ev) {
        // Only key-down events count, so one press gives one step, plus one step per auto-repeat.
        if (ev.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (webView.scrollStepListener != null) {
                webView.scrollStepListener.onStep(1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (webView.scrollStepListener != null) {
                webView.scrollStepListener.onStep(-1);
            }
        }

        // Returns false so the web view still handles the key.
        return false;
    }
}
