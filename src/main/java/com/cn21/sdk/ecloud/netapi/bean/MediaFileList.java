/*
 * A count and a list of media files that starts empty.
 */
package com.cn21.sdk.ecloud.netapi.bean;

import java.util.ArrayList;

/**
 * 媒体文件列表.
 */
public class MediaFileList {
	public int _count;
	public ArrayList<MediaFile> _fileList = new ArrayList<MediaFile>();
}
