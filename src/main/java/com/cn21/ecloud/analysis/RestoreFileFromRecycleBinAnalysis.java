/*
 * Reads the folder that the restored file went back to, besides the shared error fields.
 */
package com.cn21.ecloud.analysis;

import org.xml.sax.SAXException;

/**
 * 从回收站还原文件的应答: 文件还原到的文件夹.
 */
public class RestoreFileFromRecycleBinAnalysis extends ErrorAnalysis {
	public Long parentFolderId;

	@Override
	public void parseElement(String uri, String localName, String qName) throws SAXException {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("parentFolderId")) {
			// Text that is not a number throws NumberFormatException out of the parse.
			parentFolderId = Long.valueOf(buf.toString().trim());
		}
	}
}
