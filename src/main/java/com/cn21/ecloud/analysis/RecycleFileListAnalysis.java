/*
 * SAX handler that collects a flat FileList of folders and files. startDocument creates the list
 * with two fresh ArrayLists, and each folder or file start appends a new entry to one of them.
 * _isForder records which kind started last and sends the shared tags to it. Nesting is not
 * tracked, so every entry lands in the same two lists.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RecycleFileListAnalysis extends ErrorAnalysis
{	
	public FileList _fileList = null;
	/**
	 * These are the same objects as _fileList._folderList and _fileList._fileList, so adding to
	 * them fills the result directly.
	 */
	private ArrayList<Folder> folders = null;
	private ArrayList<File> files = null;

	private Folder _folder = null;
	private File _file = null;
	/**
	 * It starts as true, so shared tags that arrive before any entry go to _folder.
	 */
	private boolean _isForder = true;

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		_fileList = new FileList();
		folders = new ArrayList<Folder>();
		files = new ArrayList<File>();
		// Swapping in these lists keeps the folders and files shared between the handler and the
		// result.
		_fileList._folderList = folders;
		_fileList._fileList = files;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) 
	throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("folder"))
		{
			_folder = new Folder();
			folders.add(_folder);
			_isForder = true;
		}
		// This is a separate if rather than an else-if, but the two names differ, so at most one
		// branch runs for any element.
		if (localName.equalsIgnoreCase("file"))
		{
			_file = new File();
			files.add(_file);
			_isForder = false;
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
	throws SAXException
	{
		super.parseElement(uri, localName, qName);
		// id, name, createDate and rev go to whichever kind started last.
		if (localName.equalsIgnoreCase("id"))
		{
			if (_isForder)
				_folder._id = Long.valueOf(buf.toString().trim());
			else
				_file._id = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("name"))
		{
			if (_isForder)
				_folder._name = buf.toString().trim();
			else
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
		else if (localName.equalsIgnoreCase("size"))
		{
				// size and md5 go to _file even after a folder start.
				_file._size = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("md5"))
		{
				_file._md5 = buf.toString().trim();
		}
	}
}
