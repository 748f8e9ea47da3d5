/*
 * Forwards a click on its view to LocalContactImportActivity.cancelImport, with no checks of its
 * own.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 功能： LocalContactImportActivity内部类
 */
class ImportCancelClickListener implements View.OnClickListener {
    ImportCancelClickListener(LocalContactImportActivity activity) {
        this.activity = activity;
    }

    final LocalContactImportActivity activity;

    @Override
    public void onClick(View view) {
        activity.cancelImport();
    }

}
