/*
 * Shows a long, centred toast saying the network can't be reached; TariffQueryTask posts it with
 * runOnUiThread because its network check runs on a background thread.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cn21.android.utils.MailUtils;

class NetworkErrorToast implements Runnable {
    final TariffQueryTask task;

    NetworkErrorToast(TariffQueryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        MailUtils.showCenteredToastWithDuration(task.activity.getApplicationContext(), "无法连接网络,请检查网络设置", Toast.LENGTH_LONG);
    }
}
