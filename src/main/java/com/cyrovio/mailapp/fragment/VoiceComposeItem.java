/*
 * Compose popup entry for a voice message. It records an analytics event, then opens the voice
 * composer for the fragment's account, and getType gives the voice icon id.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.view.RotatePopItem;
import com.umeng.analytics.MobclickAgent;

class VoiceComposeItem implements RotatePopItem {
    final MessageListFragment fragment;

    VoiceComposeItem(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void perform() {
        MobclickAgent.onEvent(this.fragment.activity, "WriteSound");
        // The account is read from the fragment when the item is performed, so the composer uses
        // the account current at that moment.
        MessageCompose.actionComposeVoice(this.fragment.activity, this.fragment.account);
    }

    @Override
    public int getType() {
        return DrawableIds.composer_voice;
    }
}
