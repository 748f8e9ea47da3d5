/*
 * SAX handler that gathers shared files into a ShareFileList. Each file start appends a new File,
 * and the id, name, size, md5, createDate and rev tags that follow fill in the file appended last.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.ShareFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 我的共享中的共享文件
 */
public class ShareFileListAnalysis extends ErrorAnalysis{
	public ShareFileList _shareFileList = new ShareFileList();
	/**
	 * This is the latest file. It is null until the first file start, so field tags must come
	 * after a file start.
	 */
	private File _file = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("file"))
		{
			_file = new File();
			// The file joins the list before its fields are set, so later values still show up
			// through the list.
			_shareFileList._fileList.add(_file);
		}		
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("id"))
		{
			// id, size and rev are parsed with Long.valueOf, so empty or non-numeric text throws
			// NumberFormatException.
			_file._id = Long.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("name"))
		{
			_file._name = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("size"))
		{
			_file._size = Long.valueOf(buf.toString().trim());
		}
		else if(localName.equalsIgnoreCase("md5"))
		{
			_file._md5 = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("createDate"))
		{
			_file._createDate = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("rev"))
		{
			_file._rev = Long.valueOf(buf.toString().trim());
		}
	}

}
