/*
 * Closes Mail189SetsaveDirActivity on click without setting a result or saving any directory.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class SaveDirCloseClickListener implements View.OnClickListener {
    SaveDirCloseClickListener(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }
    
    final Mail189SetsaveDirActivity activity;
   
    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
