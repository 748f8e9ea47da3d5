/*
 * SAX handler that rebuilds a nested tree of FileList objects. Each fileList start makes a new
 * list, and each folder or file start appends a new entry to the list currently open. A fileList
 * that starts while another is open gets the open list as its parent and hangs on the folder
 * started last. When parseElement sees fileList, control steps back to that parent. nowLocalName
 * records whether a folder, file or mediaAttr started last, and tags shared between kinds are
 * routed to that object.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.MediaAttr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileListAnalysis extends ErrorAnalysis
{
	
	/**
	 * These three constants are the values of nowLocalName and tell which kind of element started
	 * most recently.
	 */
	private static final int FILE = 0;
	
	private static final int FOLDER = 1;
	
	private static final int MEDIAATTR = 2;
	
	/**
	 * It starts as FILE, so shared tags seen before any folder or file start go to _file. Only the
	 * next folder, file or mediaAttr start changes it.
	 */
	private int nowLocalName = FILE;
	
	/**
	 * This is the root of the tree. startDocument sets it to an empty list, and the first fileList
	 * start replaces it.
	 */
	public FileList _fileList = null;
	
	/**
	 * This is the innermost open list. It is null until the first fileList starts, and null again
	 * once that outermost list closes.
	 */
	public FileList _currentFileList = null;
	
	private Folder _folder = null;
	
	private File _file = null;
	
	private MediaAttr mediaAttr = null;
	
	
	

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		// Callers get an empty list even when the document holds no fileList element.
		_fileList = new FileList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equalsIgnoreCase("fileList"))
		{
			FileList tmpFileList = new FileList();
			// Example: for <fileList><folder>…<fileList>, the outer list becomes the root. The
			// inner list gets the outer one as its parent and becomes that folder's _fileList.
			if (_currentFileList == null)
			{
				_fileList = tmpFileList;
				_currentFileList = tmpFileList;
			}
			else
			{
				tmpFileList._parentFileList = _currentFileList;
				_currentFileList = tmpFileList;
				// A folder must have started before a nested fileList, because the nested list is
				// attached to _folder.
				_folder._fileList = tmpFileList;
			}
		}
		else if (localName.equalsIgnoreCase("folder"))
		{
			nowLocalName = FOLDER;
			_folder = new Folder();
			_currentFileList._folderList.add(_folder);
		}
		else if (localName.equalsIgnoreCase("file"))
		{
			nowLocalName = FILE;
			_file = new File();
			_currentFileList._fileList.add(_file);
		} else if(localName.equalsIgnoreCase("mediaAttr"))
		{
			nowLocalName = MEDIAATTR;
			// Tied to the current file, so a file must have started first.
			mediaAttr = new MediaAttr(_file);
			_file._mediaAttr.add(mediaAttr);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.parseElement(uri, localName, qName);
		// lastRev is ignored entirely.
		if (localName.equalsIgnoreCase("lastRev"))
			return;
		if (localName.equalsIgnoreCase("id"))
		{
			// MEDIAATTR falls to the else branch, so an id after a mediaAttr start goes to the
			// file that owns that attribute.
			if (nowLocalName == FOLDER)
				_folder._id = Long.valueOf(buf.toString().trim());
			else
				_file._id = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("name"))
		{
			// name is the only tag with three targets. After a mediaAttr start, it names the
			// attribute rather than the file.
			if (nowLocalName == FOLDER)
				_folder._name = buf.toString().trim();
			else if (nowLocalName == FILE)
				_file._name = buf.toString().trim();
			else
				mediaAttr.name = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("createDate"))
		{
			if (nowLocalName == FOLDER)
				_folder._createDate = buf.toString().trim();
			else
				_file._createDate = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("lastOpTime"))
		{
			if (nowLocalName == FOLDER)
				_folder._lastOpTime = buf.toString().trim();
			else
				_file._lastOpTime = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("rev"))
		{
			if (nowLocalName == FOLDER)
				_folder._rev = Long.valueOf(buf.toString().trim());
			else
				_file._rev = Long.valueOf(buf.toString().trim());
			
		}
		else if (localName.equalsIgnoreCase("mediumUrl"))
		{
			if (nowLocalName == FOLDER)
				_folder._mediumUrl = buf.toString().trim();
			else
				_file._mediumUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("smallUrl"))
		{
			// A folder takes no smallUrl, so the text is dropped in that case.
			if (nowLocalName != FOLDER)
				_file._smallUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("size"))
		{
			// size and md5 go to _file whatever nowLocalName says.
			_file._size = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("md5"))
		{
			_file._md5 = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("count"))
		{
			// count goes to the innermost open list, or to the root list when none is open.
			(_currentFileList != null ? _currentFileList : _fileList)._count = Integer.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("fileList"))
		{
			// Closing a list steps back to its parent. Closing the root sets _currentFileList to
			// null and leaves _fileList holding the result.
			_currentFileList = _currentFileList._parentFileList;
		}
		else if (localName.equalsIgnoreCase("streamKind"))
		{
			// streamKind and value only ever write to the mediaAttr started most recently.
			mediaAttr.streamKind = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("value"))
		{
			mediaAttr.value = buf.toString().trim();
		} else if(localName.equalsIgnoreCase("mediaType"))
		{
			// mediaType is stored as an int in the file's _type.
			_file._type = Integer.valueOf(buf.toString().trim());
		}
	}

}
