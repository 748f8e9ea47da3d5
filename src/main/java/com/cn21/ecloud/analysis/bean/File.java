/*
 * Serializable bean for one file's metadata, filled by FileHandler or FileListHandler.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class File implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public long _id;
	public String _name;
	public long _size;
	public String _md5;
	public String _createDate;
	public String _lastOpTime;
	public long _rev;
	public String _smallUrl;
	public String _mediumUrl;
	public String _largeUrl;
	public String sixHundredMax;
	/**
	 * Starts empty; FileListHandler adds one entry for each mediaAttr tag under this file.
	 */
	public ArrayList<MediaAttr> _mediaAttr = new ArrayList<MediaAttr>();
	public int _type;
	public String locationname;
	
	public boolean checked;
}
