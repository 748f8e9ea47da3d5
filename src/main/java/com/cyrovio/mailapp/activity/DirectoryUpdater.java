/*
 * Applies a DirectoryLoader result on the UI thread: shows the path, toggles the back arrow,
 * dismisses the loading dialog and copies the sorted entries into the adapter's list. It also
 * records the parent directory and current path in the activity, which ParentDirClickListener
 * reads to go up one level.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.StorageDirs;

import java.io.File;

/**
 * 功能： Mail189SetsaveDirActivity内部类
 */
class DirectoryUpdater implements Runnable
{
    final DirectoryLoader owner;

    DirectoryUpdater(DirectoryLoader loader, String targetPath, File dir)
    {
        this.owner = loader;
        this.path = targetPath;
        this.file = dir;
    }
    
    private final String path;

    private final File   file;

    @Override
    public void run()
    {
        /* 1、修改当前路径标识 */
		owner.owner.pathView.setText(path);
		/* 非根目录时显示返回上一级目录的箭头，根目录下不显示 */
		if(path != null && !StorageDirs.getRootDir().toString().trim().equals(path)) {
		    owner.owner.pathView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.return_back, 0, 0, 0);
		} else {
		    owner.owner.pathView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

        /* 2、设置文件夹列表 */
        if (owner.owner.loadingDialog != null && owner.owner.loadingDialog.isShowing()) {
			    owner.owner.loadingDialog.dismiss();
			}

        /* 清除掉原有的中的文件夹列表数据 */
        owner.owner.pathEntries.clear();
        /* 将操作的当前路径与SD卡根目录路径比较，得到不一样的 */
		if(!path.trim().equals(StorageDirs.getRootDir().toString().trim())) {
			// At the storage root currentDir keeps its previous value; ParentDirClickListener
			// refuses to go up from the root anyway.
			owner.owner.currentDir = file.getParentFile();
		}
		
		owner.owner.homePath = path;
        owner.owner.pathEntries.addAll(owner.owner.entries);
        owner.owner.listView.setAdapter(owner.owner.adapter);
        owner.owner.adapter.notifyDataSetChanged();
    }
}
