/*
 * Wraps one File for the directory list, with a reference to its owning activity.
 */
package com.cyrovio.mailapp.activity;

import java.io.File;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class FileEntry {
    
    FileEntry(Mail189SetsaveDirActivity activity) {
        this.owner = activity;
    }
    
    final Mail189SetsaveDirActivity owner;
    
    File file;
}
