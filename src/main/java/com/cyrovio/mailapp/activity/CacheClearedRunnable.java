/*
 * Runs on the UI thread after a cache clear completes: it dismisses the activity's progress dialog
 * and shows a long toast containing the freed size string, such as "0.954MB".
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.MailUtils;

class CacheClearedRunnable implements Runnable
{
    private final String message;

    final CacheClearTask task;

    CacheClearedRunnable(final CacheClearTask task, final String message) {

        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {

        task.activity.dialog.dismiss();
        MailUtils.showLongToast(task.activity, "成功清除" + message + "缓存");
    }
}
