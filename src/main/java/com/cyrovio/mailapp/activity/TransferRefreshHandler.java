/*
 * Redraws both transfer lists in a self-reposting loop. Each message notifies the upload and
 * download adapters, and while either counter is positive it reposts itself with a 1000 ms delay.
 * A finishing activity ends the loop. Both adapters must exist before the first message arrives.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

class TransferRefreshHandler extends Handler {
    final CloudTransManageActivity activity;

    TransferRefreshHandler(CloudTransManageActivity cloudTransManageActivity) {
        this.activity = cloudTransManageActivity;
    }

    public void handleMessage(Message msg) {
        if (!this.activity.isFinishing()) {
            this.activity.uploadAdapter.notifyDataSetChanged();
            this.activity.downloadAdapter.notifyDataSetChanged();
            // Keep refreshing once a second while transfers are running
            if (this.activity.uploadTabIndex > 0 || this.activity.downloadTabIndex > 0) {
                sendMessageDelayed(new Message(), 1000);
            }
        }
    }
}
