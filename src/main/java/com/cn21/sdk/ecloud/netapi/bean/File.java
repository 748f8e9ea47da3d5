/*
 * Public-field record of one cloud file. parentFolderId is a boxed Long so it can be null, and
 * mediaAttr starts empty.
 */
package com.cn21.sdk.ecloud.netapi.bean;

import java.util.ArrayList;

/**
 * 云盘文件.
 */
public class File {
	public long id;
	public String name;
	public long size;
	public String md5;
	public String createDate;
	public String lastOpTime;
	public long rev;
	public Long parentFolderId;
	public String path;
	public int mediaType;
	public IconInfo icon;
	public ArrayList<MediaAttr> mediaAttr = new ArrayList<MediaAttr>();
}
