/*
 * Lists the visible subdirectories of one path into the activity's shared entries list, sorted
 * case-insensitively by name, then posts a DirectoryUpdater with runOnUiThread. The cancelled flag
 * is read and written under the object's lock, so a cancel from another thread is seen. If
 * cancelled when the scan ends, it unregisters from the activity's helper instead of posting the
 * update.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.CancellableRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class DirectoryLoader implements CancellableRunnable {

    boolean cancelled;
    /** 路径 */
    String  path;

    DirectoryLoader(Mail189SetsaveDirActivity activity,String path) {
        owner = activity;
        cancelled = false;
        this.path = path;
    }
    
    final Mail189SetsaveDirActivity owner;

    public boolean isCancelled()
    {
        synchronized (this)
        {
            return cancelled;
        }
    }

    @Override
    public void cancel()
    {
        synchronized (this)
        {
            cancelled = true;
        }
    }

    /**
     * 加载本地文件夹
     */

    @Override
    public void run()
    {
        // The list is reused and cleared rather than replaced; DirectoryUpdater copies it into
        // pathEntries, which the adapter reads.
        if (owner.entries != null)
        {
            owner.entries.clear();
        }
        else
        {
            owner.entries = new ArrayList<FileEntry>();
        }

        /* 1、获得制定path的File对象 */
        // open the storage directory
        File dir = new File(path);
        String targetPath = dir.getAbsolutePath();

        // listFiles returns null for a path that is not a readable directory, which leaves entries
        // empty.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0)
        {
            /* 只显示文件夹 */
            for (File file : files)
            {
            	if(file.isHidden())
            	{
            		continue ;
            	}
            	// An entry is built for every visible file, but only directories are added.
            	FileEntry entry = new FileEntry(owner);
            	entry.file = file;
                if(file.isDirectory())
                {
                    /* 将子文件夹加入adapter */
                    owner.entries.add(entry);
                }
            }

            /* 2、将文件列表按名称排序 */
            Collections.sort(owner.entries, new FileNameComparator(owner));
        }
        
        // Cancellation is checked only after the scan, so a cancelled load has still refilled
        // entries.
        if (isCancelled())
        {
        	owner.getHelper().unregister(this);
        }
        else
        {
        	owner.runOnUiThread(new DirectoryUpdater(this, targetPath, dir));
        }

    }

}
