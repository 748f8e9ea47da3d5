/*
 * Under the activity lock, shows the centered network-unconnected toast through the fragment's
 * shared toast and ends the list's refresh state.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;

class NetworkUnconnectedRunnable implements Runnable {
    final MessageListFragment fragment;

    NetworkUnconnectedRunnable(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        synchronized (this.fragment.activity) {
            MailUtils.showCenteredResToast(this.fragment.toast, this.fragment.activity, R.string.app_network_unconnect, 0);
            this.fragment.messageListView.cancelRefresh();
        }
    }
}
