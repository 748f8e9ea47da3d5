/*
 * Parses one file's metadata into a single File bean. After the base class has handled Code and
 * Message, the trimmed text of each known end tag is mapped to a field.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;

public class FileHandler extends BaseResponseHandler {
	public File file;

	public FileHandler() {
		super();

		file = new File();
	}

	@Override
	public void handleEndTag(String uri, String localName, String qName) {
		super.handleEndTag(uri, localName, qName);
		if (localName.equalsIgnoreCase("id")) {
			// id, size and rev go through Long.valueOf, so empty or non-numeric text throws
			// NumberFormatException out of the parse.
			file._id = Long.valueOf(textBuffer.toString().trim());
		} else if (localName.equalsIgnoreCase("name")) {
			file._name = textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("size")) {
			file._size = Long.valueOf(textBuffer.toString().trim());
		} else if (localName.equalsIgnoreCase("md5")) {
			file._md5 = textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			file._createDate = textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			file._lastOpTime = textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("rev")) {
			file._rev = Long.valueOf(textBuffer.toString().trim());
		}
	}
}
