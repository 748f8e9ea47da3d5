/*
 * Moves the directory list up one level by opening activity.currentDir, which DirectoryUpdater
 * sets to the parent of the shown directory.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.StorageDirs;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class ParentDirClickListener implements View.OnClickListener {
    ParentDirClickListener(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }
    
    final Mail189SetsaveDirActivity activity;

    @Override
    public void onClick(View v)
    {
        // Nothing happens at the storage root, before any path has been shown, or when no parent
        // has been recorded.
        if (activity.homePath != null && !StorageDirs.getRootDir().toString().trim().equals(activity.homePath) && activity.currentDir != null // check
                                                                     // for
                                                                     // safety
        )
        {
            activity.openDirectory(activity.currentDir.getPath());
        }
    }
}
