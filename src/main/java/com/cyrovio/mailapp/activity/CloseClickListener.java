package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CloudTransManageActivity activity;

    CloseClickListener(CloudTransManageActivity cloudTransManageActivity) {
        this.activity = cloudTransManageActivity;
    }

    public void onClick(View arg0) {
        // Until a non-zero type task completes, the result is left unchanged.
        if (this.activity.resultChanged) {
            this.activity.setResult(Activity.RESULT_OK);
        }
        this.activity.finish();
    }
}
