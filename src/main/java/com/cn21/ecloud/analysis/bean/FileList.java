/*
 * One level of a listing: its folders, files and count, plus a link to the enclosing listing.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FileList implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null for the outermost listing; FileListHandler follows this link to step back out when a
	 * nested list ends.
	 */
	public FileList _parentFileList;
	public long _lastRev;
	public int _count;
	public ArrayList<Folder> _folderList;
	public ArrayList<File> _fileList;
	
	public FileList() {
		super();
		_folderList = new ArrayList<Folder>();
		_fileList = new ArrayList<File>();
	}
}
