/*
 * Folder metadata; fileList stays null unless a nested listing was parsed for it.
 */
package com.cn21.sdk.ecloud.netapi.bean;

/**
 * 云盘文件夹; 递归列出时 fileList 是其中的内容.
 */
public class Folder {
	public long id;
	public String name;
	public String createDate;
	public String lastOpTime;
	public long rev;
	public String path;
	public IconInfo icon;
	public FileList fileList;
}
