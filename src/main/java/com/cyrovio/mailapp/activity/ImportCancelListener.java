/*
 * Forwards a dialog cancel, such as a back press or a touch outside, to
 * LocalContactImportActivity.cancelImport.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

/**
 * 功能： LocalContactImportActivity内部类
 */
class ImportCancelListener implements DialogInterface.OnCancelListener {
    ImportCancelListener(LocalContactImportActivity activity) {
        this.activity = activity;
    }

    final LocalContactImportActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelImport();
    }

}
