/*
 * One entry of the rotating compose popup. perform records an analytics event and then opens the
 * attachment composer for the fragment's account, and getType supplies the icon id.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.view.RotatePopItem;
import com.umeng.analytics.MobclickAgent;

class AttachmentComposeItem implements RotatePopItem {
    final MessageListFragment fragment;

    AttachmentComposeItem(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void perform() {
        // Activity and account are read from the fragment when the item is performed, not when it
        // is built.
        MobclickAgent.onEvent(this.fragment.activity, "WriteAtta");
        MessageCompose.actionComposeAttachment(this.fragment.activity, this.fragment.account);
    }

    @Override
    public int getType() {
        return DrawableIds.composer_attachment;
    }

}
