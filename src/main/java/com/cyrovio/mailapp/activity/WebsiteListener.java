/*
 * Opens a fixed website URL in WebPageActivity when tapped, passing true as the third argument
 * just as ChatSupportListener does.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WebsiteListener implements OnClickListener
{
    final MenuMoreActivity activity;

    WebsiteListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        String url = "http://mobile.example/";
        WebPageActivity.start(activity, url, true);
    }
}
