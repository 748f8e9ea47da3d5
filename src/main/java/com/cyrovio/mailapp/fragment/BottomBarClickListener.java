/*
 * Routes clicks from the batch-selection bottom bar. Select-all toggles between checking and
 * unchecking every item by comparing selectedCount with the adapter count. Read, flag and delete
 * act only when at least one item is selected; otherwise a centered toast is shown. Read and flag
 * first claim the fragment's loadPending latch under the activity lock, so a second tap is dropped
 * until the running update clears the latch. They then collect the checked items and call
 * performAction with action code 2 or 3.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mail21cn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class BottomBarClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    BottomBarClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the bar itself fall through and do nothing.
        if (v != this.fragment.bottomBar) {
            if (v == this.fragment.selectAllButton) {
                MobclickAgent.onEvent(this.fragment.activity, "SelectAll");
                // Everything is already selected, for example 20 of 20, so the select-all icon
                // comes back and every check is cleared.
                if (this.fragment.selectedCount == this.fragment.messageAdapter.getCount()) {
                    this.fragment.selectAllButton.setBackgroundResource(DrawableIds.mail_bottom_selectall_btn);
                    this.fragment.setSelectionState(false);
                    this.fragment.pendingClear = false;
                    return;
                }
                // Otherwise every item is checked and the icon switches to unselect-all.
                this.fragment.selectAllButton.setBackgroundResource(DrawableIds.mail_bottom_unselectall_btn);
                this.fragment.setSelectionState(true);
                this.fragment.pendingClear = true;
            } else if (this.fragment.selectedCount > 0) {
                if (v == this.fragment.readButton) {
                    MobclickAgent.onEvent(this.fragment.activity, "Unread_read");
                    synchronized (this.fragment.activity) {
                        // Claims the latch. If it is already held, an update is still running and
                        // this tap is dropped.
                        if (!this.fragment.loadPending) {
                            this.fragment.loadPending = true;
                        } else {
                            return;
                        }
                    }
                    // The result becomes the new state that performAction receives for action code
                    // 2.
                    boolean newState = this.fragment.hasItemsWithState(false);
                    ArrayList<MessageStateHolder> selection = new ArrayList();
                    this.fragment.messageAdapter.collectChecked(selection);
                    this.fragment.performAction(2, selection, newState);
                } else if (v == this.fragment.flagButton) {
                    // Uses the same latch as the read button, so read and flag updates never
                    // overlap.
                    synchronized (this.fragment.activity) {
                        if (!this.fragment.loadPending) {
                            this.fragment.loadPending = true;
                        } else {
                            return;
                        }
                    }
                    boolean newFlagState = this.fragment.hasItemsWithState(true);
                    ArrayList<MessageStateHolder> selection2 = new ArrayList();
                    this.fragment.messageAdapter.collectChecked(selection2);
                    this.fragment.performAction(3, selection2, newFlagState);
                } else if (v == this.fragment.deleteButton) {
                    MobclickAgent.onEvent(this.fragment.activity, "Delete");
                    // Setting selectAll before confirming makes a cancelled dialog skip the
                    // adapter recount in DeleteDialogCallback.
                    this.fragment.selectAll = true;
                    this.fragment.confirmDelete();
                }
            } else {
                synchronized (this.fragment.activity) {
                    MailUtils.showCenteredResToast(this.fragment.toast, this.fragment.activity, R.string.no_message_seletected_toast, 0);
                }
            }
        }
    }
}
