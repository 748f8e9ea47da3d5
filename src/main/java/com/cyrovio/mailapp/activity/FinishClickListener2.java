package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 功能： LocalContactImportActivity内部类
 */
class FinishClickListener2 implements View.OnClickListener {
    FinishClickListener2(LocalContactImportActivity activity) {
        this.activity = activity;
    }

    final LocalContactImportActivity activity;

    /**
     * Closes the import activity. No result is set here.
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
