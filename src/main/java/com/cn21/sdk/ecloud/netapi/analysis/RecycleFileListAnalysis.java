/*
 * Parses a recycle-bin listing XML into a flat FileList, filling its folderList and fileList as
 * folder and file elements start. startDocument creates the list and both ArrayLists, so each
 * parse begins with new, empty lists. _isForder records whether the last start tag was a folder or
 * a file, and it decides where shared fields such as id, name, createDate and rev go.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
*@Description: 回收站文件解析类
 */
public class RecycleFileListAnalysis extends ErrorAnalysis {
	public FileList _fileList;
	private ArrayList<Folder> folders;
	private ArrayList<File> files;
	private Folder _folder;
	private File _file;

	/**
	 * Starts true, so shared fields seen before any file start tag are written to _folder.
	 */
	private boolean _isForder = true;

	public RecycleFileListAnalysis() {
		_fileList = null;
		folders = null;
		files = null;
		_folder = null;
		_file = null;
	}

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			if (_isForder) {
				_folder.id = Long.valueOf(buf.toString().trim());
			} else {
				_file.id = Long.valueOf(buf.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("name")) {
			if (_isForder) {
				_folder.name = buf.toString().trim();
			} else {
				_file.name = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("createDate")) {
			if (_isForder) {
				_folder.createDate = buf.toString().trim();
			} else {
				_file.createDate = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("rev")) {
			if (_isForder) {
				_folder.rev = Long.valueOf(buf.toString().trim());
			} else {
				_file.rev = Long.valueOf(buf.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("size")) {
			// size and md5 belong only to files and are written to _file without checking
			// _isForder.
			_file.size = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		}
	}

	@Override
	public void startDocument() {
		super.startDocument();
		_fileList = new FileList();
		folders = new ArrayList<Folder>();
		files = new ArrayList<File>();
		// The list holds these same ArrayList objects, so adding to folders and files in
		// startElement fills _fileList directly.
		_fileList.folderList = folders;
		_fileList.fileList = files;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("folder")) {
			_folder = new Folder();
			folders.add(_folder);
			_isForder = true;
		}
		// This is a separate if rather than an else if, but an element name cannot equal both
		// folder and file, so at most one branch runs.
		if (localName.equalsIgnoreCase("file")) {
			_file = new File();
			files.add(_file);
			_isForder = false;
		}
	}
}
