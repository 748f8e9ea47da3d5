/*
 * Forwards a click on its view to LocalContactImportActivity.startImport, holding only a reference
 * to that activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 功能： LocalContactImportActivity内部类
 */
class ImportStartClickListener implements View.OnClickListener {

    ImportStartClickListener(LocalContactImportActivity activity) {
        this.activity = activity;
    }

    final LocalContactImportActivity activity;

    @Override
    public void onClick(View view) {
        activity.startImport();
    }

}
