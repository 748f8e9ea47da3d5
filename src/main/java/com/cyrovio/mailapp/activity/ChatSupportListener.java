/*
 * Opens the online chat support page in WebPageActivity when tapped, passing a fixed chat URL and
 * true as the third argument.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatSupportListener implements OnClickListener
{

    final MenuMoreActivity activity;

    ChatSupportListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        // The query string is already percent-encoded, so it is passed on unchanged.
        String url = "http://chat56.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID&enterurl=http%3A%2F%2Fprofile%2Elive800%2Ecom%2Fprofile%2Fpreview%2Ejsp&pagetitle=%E6%95%88%E6%9E%9C%E9%A2%84%E8%A7%88&pagereferrer=";
        WebPageActivity.start(activity, url, true);
    }
}
