/*
 * Posted by FlagUpdateTask when no message could be loaded. Under the activity lock, it shows the
 * centered no-message-selected toast through the fragment's shared toast.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;

class NoMessageSelectedToastRunnable implements Runnable {
    final FlagUpdateTask task;

    NoMessageSelectedToastRunnable(FlagUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (this.task.fragment.activity) {
            MailUtils.showCenteredResToast(this.task.fragment.toast, this.task.fragment.activity, R.string.no_message_seletected_toast, 0);
        }
    }
}
