/*
 * count holds the parsed count value; both lists start empty.
 */
package com.cn21.sdk.ecloud.netapi.bean;

import java.util.ArrayList;

/**
 * 一个文件夹中的文件夹与文件.
 */
public class FileList {
	public int count;
	public ArrayList<Folder> folderList = new ArrayList<Folder>();
	public ArrayList<File> fileList = new ArrayList<File>();
}
