/*
 * Mutable state of one download: three flags starting false, file identity and size, bytes fetched
 * so far, location and URL.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 下载文件Bean 的下载对象
 */
public class FileDownLoadBean {

    public boolean isDown = false;

    public boolean isDone = false;

    public boolean isCache = false;

    public String fileName;
    public long fileSize;
    public long downLoadFileSize;
    public long fileId;
    public String time;
    public int type;
    public String locationName;//当前下载位置
    public String downloadUrl;
}
