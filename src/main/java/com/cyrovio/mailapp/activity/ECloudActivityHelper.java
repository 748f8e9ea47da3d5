package com.cyrovio.mailapp.activity;

import java.util.ArrayList;
import java.util.List;

public class ECloudActivityHelper {
	/**
	 * One history shared by all callers for the whole process. The last entry is the current
	 * folder.
	 */
	public static List<Long> mFolderHistoryList;
	/**
	 * 获取当前目录id
	 * <p>
	 * <em>
	 * 这个方法只查询当前的状态，不修改历史记录
	 * </em>
	 * </p>
	 * @return
	 */
	static public long getCurrentFolderId() {
		long currentFolder = mFolderHistoryList.get(mFolderHistoryList.size() - 1);
		return currentFolder;
	}
	
	/**
	 * 设置当前目录id
	 * <p>
	 * <em>
	 * 这个方法会把目录id加入历史记录
	 * </em>
	 * </p>
	 */
	static public void setCurrentFolderId(long folderId) {
		mFolderHistoryList.add(folderId);
	}
	
	/**
	 * 返回上一级目录id
	 * <p>
	 * <em>
	 * 这个方法会移除历史记录中的当前目录（至少保留一项），并返回新的当前目录id
	 * </em>
	 * </p>
	 * @return
	 */
	static public long getPreviousFolderId() {
		// The root entry is never removed, so getCurrentFolderId() always has an entry to read as
		// long as entries are removed only here.
		if(mFolderHistoryList.size() > 1)
			mFolderHistoryList.remove(mFolderHistoryList.size() - 1);
		
		long previousFolder = getCurrentFolderId();
		return previousFolder;
	}
	
	static {
		// Seeded with the root folder so the history never starts empty.
		mFolderHistoryList = new ArrayList<Long>();
		// 根目录
		mFolderHistoryList.add(Long.valueOf(-11L));
	}
}
