/*
 * Parses one folder's metadata into a single Folder bean after the base class has handled Code and
 * Message. Tags match ignoring case, so both Rev and rev fill the revision.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.Folder;

public class FolderHandler extends BaseResponseHandler {
	public Folder folder;

	public FolderHandler() {
		super();
		folder = new Folder();
	}

	@Override
	public void handleEndTag(String uri, String localName, String qName) {
		super.handleEndTag(uri, localName, qName);

		if (localName.equalsIgnoreCase("id")) {
			// id and Rev are parsed with Long.valueOf, which throws NumberFormatException on empty
			// or non-numeric text.
			folder._id = Long.valueOf(this.textBuffer.toString().trim());
		} else if (localName.equalsIgnoreCase("name")) {
			folder._name = this.textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			folder._createDate = this.textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			folder._lastOpTime = this.textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("Rev")) {
			folder._rev = Long.valueOf(this.textBuffer.toString().trim());
		}
	}
}
