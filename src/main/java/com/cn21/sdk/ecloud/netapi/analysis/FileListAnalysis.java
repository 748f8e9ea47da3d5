/*
 * Parses a folder-listing XML, in which fileList elements may nest inside folder elements, into a
 * tree of FileList and Folder objects. Two stacks track the open containers: startElement pushes a
 * new FileList or Folder and links it to the enclosing one, and endElement pops it. parseElement
 * writes text into the top of folderStack or into the current file. The first fileList seen
 * becomes _fileList, the root of the result, and the parsingFile and parsingMediaAttr flags decide
 * whether names such as id and name belong to a folder, a file or a media attribute.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.bean.IconInfo;
import com.cn21.sdk.ecloud.netapi.bean.MediaAttr;

import java.util.ArrayList;
import java.util.Stack;

import org.xml.sax.Attributes;

public class FileListAnalysis extends ErrorAnalysis {
	
	public FileList _fileList = null;
	/**
	 * Holds the lastRev value from the response and stays null if none is present.
	 */
	public Long lastRev = null;
	
	Stack<FileList> fileListStack = new Stack<FileList>();
	Stack<Folder> folderStack = new Stack<Folder>();
	
	/**
	 * Reflects the most recent folder or file start tag; endElement does not reset it.
	 */
	private boolean parsingFile;
	private File _file = null;
	private MediaAttr mediaAttr = null;
	private IconInfo iconInfo = null;
	private boolean parsingMediaAttr;
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		
		if(localName.equalsIgnoreCase("fileList")){
			// These pops mirror the pushes in startElement, keeping each stack top equal to the
			// innermost open list or folder.
			fileListStack.pop();
		}else if(localName.equalsIgnoreCase("folder")){
			folderStack.pop();
		}else if(localName.equalsIgnoreCase("mediaAttr")){
			parsingMediaAttr = false;
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("lastRev")){
			lastRev = Long.valueOf(buf.toString().trim());
		}else if (localName.equalsIgnoreCase("id")) {
			if(!parsingFile){
				// peek throws EmptyStackException if an id arrives outside any folder while
				// parsingFile is false.
				folderStack.peek().id = Long.valueOf(buf.toString().trim());
			}else{
				_file.id = Long.valueOf(buf.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("name")) {
			// mediaAttr is checked first because a name inside a file's mediaAttr block would
			// otherwise overwrite the file name.
			if(parsingMediaAttr){
				mediaAttr.name = buf.toString().trim();
			}else if(!parsingFile){
				folderStack.peek().name = buf.toString().trim();
			}else{
				_file.name = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("createDate")) {
			if(!parsingFile){
				folderStack.peek().createDate = buf.toString().trim();
			}else{
				_file.createDate = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			if(!parsingFile){
				folderStack.peek().lastOpTime = buf.toString().trim();
			}else{
				_file.lastOpTime = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("rev")) {
			if(!parsingFile){
				folderStack.peek().rev = Long.valueOf(buf.toString().trim());
			}else{
				_file.rev = Long.valueOf(buf.toString().trim());
			}
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			// Icon text is dropped until an icon element has opened; after that, iconInfo keeps
			// the last icon, whether it belongs to a file or a folder.
			if (null != iconInfo) {
				iconInfo.smallUrl = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
			if (null != iconInfo) {
				iconInfo.mediumUrl = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			if (null != iconInfo) {
				iconInfo.largeUrl = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("max600")) {
			if (null != iconInfo) {
				iconInfo.max600Url = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("size")) {
			_file.size = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("count")) {
			// count goes to the innermost open list, or to the top-level _fileList when none is open.
			(fileListStack.empty() ? _fileList : fileListStack.peek()).count = Integer.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("fileList")) {
		}
		else if(localName.equalsIgnoreCase("streamKind")){
			mediaAttr.streamKind = buf.toString().trim();
		}else if(localName.equalsIgnoreCase("value")){
			mediaAttr.value = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("mediaType")){
			_file.mediaType= Integer.valueOf(buf.toString().trim()) ;
		}
	}

	@Override
	public void startDocument() {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("fileList")) {
			FileList list = new FileList();
			fileListStack.push(list);
			// Only the outermost fileList is kept as the result; nested lists are reached through
			// their folder's fileList field.
			if(_fileList == null){
				_fileList = list;
			}
			if(!folderStack.empty()){
				// A fileList inside a folder becomes that folder's contents. For example, in
				// fileList > folder > fileList, the inner list is linked to the folder, which sits
				// in the outer list's folderList.
				folderStack.peek().fileList = list;
			}
		} else if (localName.equalsIgnoreCase("folder")) {
			parsingFile = false;
			Folder folder = new Folder();
			folderStack.push(folder);
			if(!fileListStack.empty()){
				fileListStack.peek().folderList.add(folder);
			}
		} else if (localName.equalsIgnoreCase("file")) {
			parsingFile = true;
			_file = new File();
			if(!fileListStack.empty()){
				fileListStack.peek().fileList.add(_file);
			}
		}
		else if(localName.equalsIgnoreCase("mediaAttr")){
			parsingMediaAttr = true;
			mediaAttr = new MediaAttr();
			// The file's mediaAttr list is created on the first mediaAttr element if it is still
			// null.
			if (null == _file.mediaAttr) {
				_file.mediaAttr = new ArrayList<MediaAttr>();
			}
			_file.mediaAttr.add(mediaAttr);
		}else if (localName.equalsIgnoreCase("icon")) {
			iconInfo = new IconInfo();
			if (parsingFile) {
				_file.icon = iconInfo;
			} else {
				folderStack.peek().icon = iconInfo;
			}
		}
	}
}
