package com.cyrovio.mailapp.view;

import android.view.View;

import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

/**
 * 长按气泡事件
 */
class BubbleLongClickListener implements View.OnLongClickListener {

    final Text2BubblesViewGroup_sms group;

    private final PhoneAddress address;

    private final int position;

    BubbleLongClickListener(Text2BubblesViewGroup_sms group, PhoneAddress address, int position) {
        this.group = group;
        this.address = address;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        // The position is fixed when the listener is built.
        group.showEditDialog(group.getContext(), address, position);

        // Returning true consumes the long press, so a click listener on the same view
        // does not fire when the finger lifts.
        return true;
    }
}
