/*
 * Tracks entered folders as a stack, with the root at index 0 and the current folder at the end.
 * pushFolder and popFolder change the top entry and log the resulting path in debug mode. The
 * query methods either read the top entry or walk the stack from the root to the current folder.
 */
package com.cn21.ecloud.utils;

import com.cn21.android.util.DLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云盘路径导航
 */
public final class ECloudPathNavigation {

    /** 导航路径栈 **/
    private ArrayList<FolderEntry> mNavEntries = new ArrayList<FolderEntry>(10);
    
    /**
     * 入目录并压入目录栈
     * 
     * @param folderID      目录ID
     * @param folderName    目录名称
     */
    public void pushFolder(long folderID, String folderName) {
        // There is no duplicate check, so pushing the same folder twice adds two entries.
        mNavEntries.add(new FolderEntry(folderID, folderName));
        dump();
    }

    /**
     * 出目录
     */
    public void popFolder() {
        // Popping an empty stack changes nothing.
        if (!mNavEntries.isEmpty()) {
            mNavEntries.remove(mNavEntries.size() - 1);
        }
        dump();
    }
    
    /**
     * 清空导航路径栈
     */
    public void clear() {
        mNavEntries.clear();
    }

    /**
     * 当前目录ID
     * 
     * @return
     */
    public Long getCurrentFolderID() {
        // Returns null on an empty stack, which is why the result type is the boxed Long.
        return (!mNavEntries.isEmpty()) ? mNavEntries.get(mNavEntries.size() - 1).mFolderID : null;
    }

    /**
     * 当前目录名称
     * 
     * @return
     */
    public String getCurrentFolderName() {
        return (!mNavEntries.isEmpty()) ? mNavEntries.get(mNavEntries.size() - 1).mFolderName : null;
    }

    /**
     * 取当前路径深度
     * 
     * @return
     */
    public int getPathLength() {
        return mNavEntries.size();
    }

    /**
     * 获得完整的目录层次
     * 
     * @return
     */
    public List<Long> getFolderIDList() {
        ArrayList<Long> idList = new ArrayList<Long>(mNavEntries.size());
        for (FolderEntry entry : mNavEntries) {
            idList.add(entry.mFolderID);
        }
        
        return idList;
    }
    
    /**
     * 取当前路径串
     * 
     * @param rooten        true-前置分隔符；false
     * @return
     */
    public String getPath(boolean rooten) {
        StringBuffer buf = new StringBuffer();
        // Each name is followed by a separator. With "/" as separator, folders "A" then "B" give
        // "/A/B/" when rooten is true and "A/B/" when it is false.
        if (rooten) {
            buf.append(File.separator);
        }
        
        for (FolderEntry entry : mNavEntries) {
            // A null name adds only the separator, so "A" then null gives "A//".
            if(entry.mFolderName != null) {
                buf.append(entry.mFolderName);
            }
            
            buf.append(File.separator);
        }
        
        return buf.toString();
    }

    /**
     * 获得目录名称
     * 
     * @param folderID
     * @return
     */
    public String getFolderName(long folderID) {
        for (FolderEntry entry : mNavEntries) {
            // Searches from the root, so if an ID appears twice, the entry nearer the root
            // supplies the name.
            if (entry.mFolderID == folderID) {
                return entry.mFolderName;
            }
        }
        return null;
    }


    private void dump() {
    	// The path string is only built when debug logging is on.
    	if (DLog.isInDebugMode()) {
    		DLog.d(getClass().getSimpleName(), "Current Path:" + getPath(false));
    	}
    }

    /**
     * 路径导航栈内容类
     */
    class FolderEntry {
        Long mFolderID;
        String mFolderName;
        
        FolderEntry(long folderID, String folderName) {
            this.mFolderID = folderID;
            this.mFolderName = folderName;
        }
    }
}
