/*
 * Compose popup entry for an SMS. It records an analytics event, then lets the fragment send an
 * SMS, and getType gives the SMS icon id.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.RotatePopItem;
import com.umeng.analytics.MobclickAgent;

class SmsComposeItem implements RotatePopItem {
    final MessageListFragment fragment;

    SmsComposeItem(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void perform() {
        MobclickAgent.onEvent(this.fragment.activity, "WriteSMS");
        this.fragment.sendSms();
    }

    @Override
    public int getType() {
        return DrawableIds.composer_sms;
    }
}
