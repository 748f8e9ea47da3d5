/*
 * Holds the app's storage directories in one shared instance reached through get(). setAppPath
 * fixes the application root and the data-collection directory. Every other getter builds its
 * directory on first call by appending a fixed relative path to getRootPath(), then caches the
 * string in a field. Because of that caching, setAppPath has to run before any derived getter: a
 * later change of root updates getRootPath and getCollectedPath but not directories already built.
 * Every returned path ends with a slash, so file names can be appended directly.
 */
package com.cn21.ecloud.service;

import android.text.TextUtils;

public class ECloudPathManager {
	
	/**
	 * The instance is created when the class loads, so get() never returns null, but the path
	 * fields stay null until setAppPath is called.
	 */
	private static ECloudPathManager pathManager = new ECloudPathManager();
	
	private String rootPath;
	private String collectPath;
	private String transfer_tmp_dir;
	private String finishedPath;
	private String unfinishedPath;
	private String upload_finish_Path;
	private String upload_unfinish_Path;
	private String musicCache_path;
    private String imageCache_path;
    private String ContactsCache_path;
	
	public static ECloudPathManager get(){
		return pathManager;
	}
	
	public void setAppPath(String rootPath){
		// A null or empty root falls back to fixed locations under /data/data, since
		// TextUtils.isEmpty treats both cases the same.
		if(TextUtils.isEmpty(rootPath)){
			this.rootPath = "/data/data/com/cn21/ecloud/";
			this.collectPath = "/data/data/ecloud/";
		}else{
			// For example, "/sdcard" gives the root "/sdcard/com/cn21/ecloud/" and the collection
			// path "/sdcard/ecloud/". An argument ending in a slash would produce a double slash.
			this.rootPath = rootPath + "/com/cn21/ecloud/";
			this.collectPath = rootPath + "/ecloud/";
		}
	}
	
    /**
     * 应用根目录
     */
    public String getRootPath() {
        return rootPath;
    }
    
    /**
     * 数据采集目录
     */
    public String getCollectedPath(){
    	return collectPath;
    }
    
    public String getTransferTmpdir(){
    	// The empty check doubles as the not-yet-built test; with the example root this yields
    	// "/sdcard/com/cn21/ecloud/txtemp/".
    	if(TextUtils.isEmpty(transfer_tmp_dir)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("txtemp/");
    		transfer_tmp_dir = sb.toString();
    	}
    	return transfer_tmp_dir;
    }
    
    /**
     * 已下载完成文件目录
     */
    public String getFinishedPath() {
    	// Built once from the root, so with root "/sdcard/com/cn21/ecloud/" this becomes
    	// "/sdcard/com/cn21/ecloud/file/download/finished/". The unfinished directory sits beside
    	// it under file/download/.
    	if(TextUtils.isEmpty(finishedPath)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("file/download/finished/");
    		finishedPath = sb.toString();
    	}
        return finishedPath;
    }

    /**
     * 未下载完成的文件目录
     */
    public String getUnfinishedPath() {
    	if(TextUtils.isEmpty(unfinishedPath)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("file/download/unfinished/");
    		unfinishedPath = sb.toString();
    	}
        return unfinishedPath;
    }
    
    /**
     * 上传完成的文件目录
     */
    public String getUplaodFinishedPath(){
    	// The upload directories mirror the download ones, under file/upload/ instead.
    	if(TextUtils.isEmpty(upload_finish_Path)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("file/upload/finished/");
    		upload_finish_Path = sb.toString();
    	}
    	return upload_finish_Path;
    }
    
    /**
     * 未上传完成的文件目录
     */
    public String getUplaodUnfinishedPath(){
    	if(TextUtils.isEmpty(upload_unfinish_Path)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("file/upload/unfinished/");
    		upload_unfinish_Path = sb.toString();
    	}
    	return upload_unfinish_Path;
    }
    
    /**
     * 音乐缓存目录
     */
    public String getMusicCachePath(){
    	// The music and image caches share the file/cache/ parent and differ only in their last
    	// segment.
    	if(TextUtils.isEmpty(musicCache_path)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("file/cache/music/");
    		musicCache_path = sb.toString();
    	}
    	return musicCache_path;
    }
    
    /**
     * 图片缓存目录
     */
    public String getImgCachePath(){
    	if(TextUtils.isEmpty(imageCache_path)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("file/cache/images/");
    		imageCache_path = sb.toString();
    	}
    	return imageCache_path;
    }
    
    /**
     * 通讯录缓存目录
     */
    public String getContactsCachePath(){
    	// Unlike the other caches, the contacts directory sits directly under file/ rather than
    	// under file/cache/.
    	if(TextUtils.isEmpty(ContactsCache_path)){
    		StringBuilder sb = new StringBuilder();
    		sb.append(getRootPath());
    		sb.append("file/contacts/");
    		ContactsCache_path = sb.toString();
    	}
    	return ContactsCache_path;
    }

}
