/*
 * Builds a tree of FileList, Folder, File and MediaAttr beans from a SAX listing. startElement
 * creates a bean for each fileList, folder, file or mediaAttr tag and adds it to the innermost
 * open list or file. handleEndTag writes each child tag's trimmed text into the bean that
 * elementKind points at. Nested listings work as a stack through each FileList's parent link: a
 * fileList start pushes and its end pops. After the parse, rootFileList holds the outermost
 * listing.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.MediaAttr;

import org.xml.sax.Attributes;

public class FileListHandler extends BaseResponseHandler {

	// 0 = file, 1 = folder, 2 = media attribute
	private int elementKind;
	public FileList rootFileList;
	/**
	 * Innermost open listing; it is null before the first fileList tag and again after the
	 * outermost one closes.
	 */
	public FileList currentFileList;
	private Folder currentFolder;
	private File currentFile;
	private MediaAttr currentMediaAttr;
	
	public FileListHandler() {
		super();
		elementKind = 0;
		rootFileList = null;
		currentFileList = null;
		currentFolder = null;
		currentFile = null;
		currentMediaAttr = null;
	}
	
	@Override
	public void handleEndTag(String uri, String localName, String qName) {
		super.handleEndTag(uri, localName, qName);
		if (localName.equalsIgnoreCase("lastRev")){
			return;
		}else if (localName.equalsIgnoreCase("id")){
			// Kind 1 routes the tag to the folder; any other kind, including a media attribute,
			// writes to the current file.
			if (elementKind == 1){
				currentFolder._id = Long.valueOf(this.textBuffer.toString().trim());
			} else {
				currentFile._id = Long.valueOf(this.textBuffer.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("name")){
			if (elementKind == 1){			
				currentFolder._name = this.textBuffer.toString().trim();
			} else if (0 == elementKind){
				currentFile._name = this.textBuffer.toString().trim();
			} else {
				// While elementKind is 2, name belongs to the media attribute, and it stays 2
				// until the next file or folder start. A file's own name therefore has to come
				// before its first mediaAttr.
				currentMediaAttr.name = this.textBuffer.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("createDate")) {
			if (elementKind == 1){
				currentFolder._createDate = this.textBuffer.toString().trim();
			} else {
				currentFile._createDate = this.textBuffer.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			if (elementKind == 1) {
				currentFolder._lastOpTime = this.textBuffer.toString().trim();
			} else {
				currentFile._lastOpTime = this.textBuffer.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("rev")) {
			if (elementKind == 1) {
				currentFolder._rev = Long.valueOf(this.textBuffer.toString().trim());
			} else {
				currentFile._rev = Long.valueOf(this.textBuffer.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
			if (elementKind == 1) {
				currentFolder._mediumUrl = this.textBuffer.toString().trim();
			} else {
				currentFile._mediumUrl = this.textBuffer.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			if (elementKind != 1) {
				currentFile._smallUrl = this.textBuffer.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("size")) {
			currentFile._size = Long.valueOf(this.textBuffer.toString().trim());
		} else if (localName.equalsIgnoreCase("md5")) {
			currentFile._md5 = this.textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("count")) {
			// count lands on the innermost open list, or on the root list when none is open.
			(currentFileList != null ? currentFileList : rootFileList)._count = Integer.valueOf(this.textBuffer.toString().trim());
		} else if (localName.equalsIgnoreCase("fileList")) {
			// Pops back to the enclosing listing. Closing the outermost list leaves null, because
			// the root has no parent.
			currentFileList = currentFileList._parentFileList;
		} else if(localName.equalsIgnoreCase("streamKind")){
			currentMediaAttr.streamKind = this.textBuffer.toString().trim();
		} else if(localName.equalsIgnoreCase("value")){
			currentMediaAttr.value = this.textBuffer.toString().trim();
		} else if(localName.equalsIgnoreCase("mediaType")){
			currentFile._type = Integer.valueOf(this.textBuffer.toString().trim());
		}
	}

	@Override
	public void startDocument() {
		super.startDocument();
		
		// This root only catches a count that arrives before any fileList tag; the first fileList
		// start replaces it.
		rootFileList = new FileList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		super.startElement(uri, localName, qName, attrs);

		if (localName.equalsIgnoreCase("fileList")) {
			FileList fileList = new FileList();
			// A fileList opened with no list open becomes the root. A nested one is hung under the
			// current folder, so it must follow a folder start. Example: fileList > folder >
			// fileList makes the inner list that folder's _fileList, with the outer list as its
			// parent.
			if (currentFileList == null) {
				rootFileList = fileList;
				currentFileList = fileList;
			} else {
				fileList._parentFileList = currentFileList;
				currentFileList = fileList;

				currentFolder._fileList = fileList;
			}
		} else if (localName.equalsIgnoreCase("folder")) {
			// elementKind stays as set here until the next folder, file or mediaAttr start, and it
			// decides where later child tags are written.
			elementKind = 1;
			currentFolder = new Folder();
			currentFileList._folderList.add(currentFolder);
		} else if (localName.equalsIgnoreCase("file")) {
			elementKind = 0;
			currentFile = new File();
			currentFileList._fileList.add(currentFile);
		} else if (localName.equalsIgnoreCase("mediaAttr")) {
			elementKind = 2;
			// A media attribute is attached to the most recent file, so it must follow a file
			// start.
			currentMediaAttr = new MediaAttr(currentFile);
			currentFile._mediaAttr.add(currentMediaAttr);
		}
	}

}
