/*
 * Serializable bean for one folder's metadata and its optional nested listing.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

public class Folder implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public long _id;
	public String _name;
	public String _createDate;
	public String _lastOpTime;
	public int _fileCount;
	public long _parentId;
	public long _rev;
	public String _mediumUrl;   
	/**
	 * Stays null unless the parsed listing nests a fileList inside this folder.
	 */
	public FileList _fileList;
	
	public boolean checked;
	
	public Folder() {
		super();
		_fileList = null;
	}
}
