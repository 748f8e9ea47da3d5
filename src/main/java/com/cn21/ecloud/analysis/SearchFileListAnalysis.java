/*
 * SAX handler that rebuilds a search result tree. searchFileList starts the root FileList, and
 * each fileList start opens a child list under the folder started last. Folder and file starts
 * append to the list currently open. _ownerFolders works as a stack of folders whose child lists
 * are still open. Closing a fileList pops back to the parent list and restores _folder to that
 * list's owner, so later folder tags reach the right folder.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SearchFileListAnalysis extends ErrorAnalysis
{

	/**
	 * It starts as true and is set true again when a fileList closes, because the tags that follow
	 * belong to that list's owner folder.
	 */
	private boolean _isForder = true;
	public FileList _fileList = null;
	public FileList _currentFileList = null;
	private Folder _folder = null;
	/**
	 * A folder is pushed at each nested fileList start and popped at its close, keeping step with
	 * _currentFileList.
	 */
	private LinkedList<Folder> _ownerFolders = new LinkedList<Folder>();
	private File _file = null;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) 
	throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		// Each searchFileList start replaces the root with a new empty list.
		if (localName.equalsIgnoreCase("searchFileList"))
		{
				FileList tmpFileList = new FileList();
				_fileList = tmpFileList;
				_currentFileList = tmpFileList;

		}
		else if (localName.equalsIgnoreCase("fileList"))
		{
				FileList tmpFileList = new FileList();
				tmpFileList._parentFileList = _currentFileList;
				_currentFileList = tmpFileList;
				// A folder must have started before a nested fileList, because the new list
				// becomes that folder's _fileList.
				_folder._fileList = tmpFileList;
				_ownerFolders.addLast(_folder);
		}
		else if (localName.equalsIgnoreCase("folder"))
		{
			_isForder = true;
			_folder = new Folder();
			_currentFileList._folderList.add(_folder);
		}
		else if (localName.equalsIgnoreCase("file"))
		{
			_isForder = false;
			_file = new File();
			_currentFileList._fileList.add(_file);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
	throws SAXException
	{
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id"))
		{
			if (_isForder)
				_folder._id = Long.valueOf(buf.toString().trim());
			else
				_file._id = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("parentId"))
		{
			// parentId goes to _folder whatever _isForder says.
			_folder._parentId = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("name"))
		{
			// A file keeps the first name it receives. For example, with <name>a</name> and then
			// <name>b</name> inside one file, the name stays "a".
			if (_isForder)
				_folder._name = buf.toString().trim();
			else if (_file._name == null)
				_file._name = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("createDate"))
		{
			if (_isForder)
				_folder._createDate = buf.toString().trim();
			else
				_file._createDate = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("rev"))
		{
			if (_isForder)
				_folder._rev = Long.valueOf(buf.toString().trim());
			else
				_file._rev = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("fileCount"))
		{
				// fileCount is stored as an int on the current folder.
				_folder._fileCount = Integer.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("size"))
		{
				// size, md5, smallUrl and largeUrl go only to _file.
				_file._size = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("fileCount"))
		{
				_folder._fileCount = Integer.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("md5"))
		{
				_file._md5 = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("smallUrl"))
		{
				_file._smallUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("mediumUrl"))
		{
			if (_isForder)
				_folder._mediumUrl = buf.toString().trim();
			else
				_file._mediumUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("largeUrl"))
		{
				_file._largeUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("fileList"))
		{
			// Example: folder A opens a fileList that holds folder B. Closing that list pops A, so
			// _folder is A again and a following rev tag sets A._rev.
			_isForder = true;
			_currentFileList = _currentFileList._parentFileList;
			// The pop is skipped when no owner was pushed, and _folder is left unchanged.
			if (!_ownerFolders.isEmpty())
				_folder = _ownerFolders.removeLast();
		}
	}
}
