/*
 * Builds a FileList tree from a search reply. A stack of lists decides which FileList each new
 * folder or file joins. That is the root list for searchFileList, or a folder's own list when a
 * fileList element opens after that folder. A second stack remembers the owning folder, so closing
 * a nested fileList makes it current again. Shared tags such as id and name go to the current file
 * when one is open, and otherwise to the current folder.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;

import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * 搜索结果: &lt;searchFileList&gt; 下的文件夹与文件; 文件夹里的 &lt;fileList&gt; 归该文件夹.
 */
public class SearchFileListAnalysis extends ErrorAnalysis {
	public FileList _fileList = new FileList();
	private final Stack<FileList> mLists = new Stack<FileList>();
	private final Stack<Folder> mOwners = new Stack<Folder>();
	private Folder mFolder;
	private File mFile;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("searchFileList")) {
			mLists.push(_fileList);
		} else if (localName.equalsIgnoreCase("fileList") && mFolder != null) {
			mFolder.fileList = new FileList();
			mLists.push(mFolder.fileList);
			mOwners.push(mFolder);
		} else if (localName.equalsIgnoreCase("folder")) {
			mFolder = new Folder();
			// Clearing mFile sends the folder's own id, name, date and rev, which follow, to the
			// folder.
			mFile = null;
			mLists.peek().folderList.add(mFolder);
		} else if (localName.equalsIgnoreCase("file")) {
			mFile = new File();
			mLists.peek().fileList.add(mFile);
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		String text = buf.toString().trim();
		// An empty or non-numeric id, rev, size or count throws NumberFormatException, which ends
		// the parse.
		if (localName.equalsIgnoreCase("id")) {
			if (mFile != null) {
				mFile.id = Long.parseLong(text);
			} else {
				mFolder.id = Long.parseLong(text);
			}
		} else if (localName.equalsIgnoreCase("name")) {
			if (mFile != null) {
				mFile.name = text;
			} else {
				mFolder.name = text;
			}
		} else if (localName.equalsIgnoreCase("createDate")) {
			if (mFile != null) {
				mFile.createDate = text;
			} else {
				mFolder.createDate = text;
			}
		} else if (localName.equalsIgnoreCase("rev")) {
			if (mFile != null) {
				mFile.rev = Long.parseLong(text);
			} else {
				mFolder.rev = Long.parseLong(text);
			}
		} else if (localName.equalsIgnoreCase("size")) {
			mFile.size = Long.parseLong(text);
		} else if (localName.equalsIgnoreCase("md5")) {
			mFile.md5 = text;
		} else if (localName.equalsIgnoreCase("count")) {
			mLists.peek().count = Integer.parseInt(text);
		} else if (localName.equalsIgnoreCase("file")) {
			// After a file closes, later shared fields go to the current folder again.
			mFile = null;
		} else if (localName.equalsIgnoreCase("fileList") && mLists.size() > 1) {
			mLists.pop();
			if (!mOwners.isEmpty()) {
				mFolder = mOwners.pop();
			}
		}
	}
}
