/*
 * Collects shared-with-me file entries from XML into a BeSharedFileList created in the
 * constructor, so the result is non-null even when the response has no entries. Each beSharedFile
 * element appends a new BeSharedFile, and parseElement fills that entry's id, account, name, size
 * and shareDate from trimmed element text.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;

import org.xml.sax.Attributes;

/**
* @Description:  我收到的共享文件
*/
public class BeSharedFileListAnalysis extends ErrorAnalysis {

	public BeSharedFileList _beSharedFileList;
	private BeSharedFile _beSharedFile;

	public BeSharedFileListAnalysis() {
		_beSharedFileList = new BeSharedFileList();
		_beSharedFile = null;
	}

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("id")) {
			// Long.valueOf throws NumberFormatException on empty or non-numeric text; for example,
			// " 42 " trims to 42, but "" fails.
			_beSharedFile._id = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("account")) {
			_beSharedFile._account = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("name")) {
			_beSharedFile._name = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("size")) {
			_beSharedFile._size = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("shareDate")) {
			_beSharedFile._shareDate = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("beSharedFile")) {
			_beSharedFile = new BeSharedFile();
			_beSharedFileList._beSharedFiles.add(_beSharedFile);
		}
	}
}
