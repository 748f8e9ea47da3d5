/*
 * When the dialog it is attached to is cancelled, cancels all work held by the
 * Mail189SetsaveDirActivity helper through cancelAll.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class DirectoryCancelListener implements DialogInterface.OnCancelListener {
    
    
    DirectoryCancelListener(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }

    final Mail189SetsaveDirActivity activity;
    @Override
    public void onCancel(DialogInterface dialog)
    {
        activity.getHelper().cancelAll();
    }
}
