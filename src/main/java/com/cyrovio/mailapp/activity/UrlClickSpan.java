/*
 * Clickable text span for AboutActivity; a tap opens its url in WebPageActivity, called with the
 * flag true.
 */
package com.cyrovio.mailapp.activity;

import android.text.style.ClickableSpan;
import android.view.View;

class UrlClickSpan extends ClickableSpan {
    final AboutActivity activity;

    UrlClickSpan(AboutActivity aboutActivity, String url) {
        this.activity = aboutActivity;
        this.url = url;
    }

    private String url;

    @Override
    public void onClick(View widget) {
        WebPageActivity.start(this.activity, this.url, true);
    }
}
