/*
 * Opens the tapped list entry through activity.openDirectory when it is a directory; null entries
 * and plain files do nothing.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
    
    FileItemClickListener(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }
    
    final Mail189SetsaveDirActivity activity;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The item comes from the adapter, so position indexes the activity's pathEntries.
        if(activity.adapter.getItem(position) != null){
            FileEntry fileEntry = (FileEntry)activity.adapter.getItem(position);
            if (fileEntry.file.isDirectory()){
                activity.openDirectory(fileEntry.file.getPath());
            }
        }
    }
}
