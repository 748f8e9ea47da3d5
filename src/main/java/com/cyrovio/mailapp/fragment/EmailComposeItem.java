/*
 * Compose popup entry for a plain email. It records an analytics event, then lets the fragment
 * start a new message, and getType gives the email icon id.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.RotatePopItem;
import com.umeng.analytics.MobclickAgent;

class EmailComposeItem implements RotatePopItem {
    final MessageListFragment fragment;

    EmailComposeItem(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void perform() {
        MobclickAgent.onEvent(this.fragment.activity, "WriteEmail");
        this.fragment.composeNewMessage();
    }

    @Override
    public int getType() {
        return DrawableIds.composer_email;
    }
}
