/*
 * Recomputes selectedCount from the adapter and brings the bottom bar in line with it. With any
 * selection, or in batch mode, the bar is shown and the read and flag icons are chosen from the
 * checked items' states. Otherwise the bar is hidden and both icons go back to their defaults.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.DrawableIds;

class UpdateButtonsRunnable implements Runnable {
    final MessageListFragment fragment;

    UpdateButtonsRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int readBtnId;
        int flagBtnId;
        // BottomBarClickListener reads this count to decide whether read, flag and delete run.
        this.fragment.selectedCount = this.fragment.messageAdapter.countChecked();
        if (this.fragment.selectedCount != 0 || this.fragment.batchMode) {
            if (this.fragment.hasItemsWithState(false)) {
                readBtnId = DrawableIds.mail_bottom_read_btn;
            } else {
                readBtnId = DrawableIds.mail_bottom_unread_btn;
            }
            if (this.fragment.hasItemsWithState(true)) {
                flagBtnId = DrawableIds.mail_bottom_flag_mark_btn;
            } else {
                flagBtnId = DrawableIds.mail_bottom_flag_cancel_btn;
            }
            this.fragment.showBottomBar();
        } else {
            readBtnId = DrawableIds.mail_bottom_read_btn;
            flagBtnId = DrawableIds.mail_bottom_flag_mark_btn;
            this.fragment.hideBottomBar();
        }
        // Both icons are set in every branch, so the buttons never keep an icon from an earlier
        // selection.
        this.fragment.readButton.setBackgroundResource(readBtnId);
        this.fragment.flagButton.setBackgroundResource(flagBtnId);
    }
}
