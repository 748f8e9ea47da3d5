/*
 * Caches the checkbox, icon, name, size and time views of one list row so FileListAdapter looks
 * them up once per inflated view.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class FileItemViewHolder {
    FileItemViewHolder(Mail189SetsaveDirActivity activity) {
        owner = activity;
    }
    
    final Mail189SetsaveDirActivity owner;

    CheckBox checkBox;
    ImageView fileTypeIcon;
    TextView nameView;
    TextView sizeView;
    TextView timeView;
}
