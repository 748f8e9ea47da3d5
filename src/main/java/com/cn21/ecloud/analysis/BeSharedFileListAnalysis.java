/*
 * SAX handler that builds a BeSharedFileList. Each beSharedFile start element appends a new entry
 * to the list. The id, account, name, size and shareDate elements that follow then fill in the
 * entry appended last. Element names are matched without regard to case.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.BeSharedFile;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 被共享的文件列表
 */
public class BeSharedFileListAnalysis extends ErrorAnalysis{
	/**
	 * This is the result callers read once parsing is done.
	 */
	public BeSharedFileList _beSharedFileList = new BeSharedFileList();
	private BeSharedFile _beSharedFile = null;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("beSharedFile"))
		{
			_beSharedFile = new BeSharedFile();
			// The entry joins the list before its fields are read, so values set later still show
			// up through the list.
			_beSharedFileList._beSharedFiles.add(_beSharedFile);
		}		
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);
		// A beSharedFile must have started before any of these field elements. A repeated field
		// overwrites the earlier value on the same entry.
		if(localName.equalsIgnoreCase("id"))
		{
			// id and size are parsed with Long.valueOf from the trimmed text, so empty or
			// non-numeric text throws NumberFormatException.
			_beSharedFile._id = Long.valueOf(buf.toString().trim());
		}		
		else if(localName.equalsIgnoreCase("account"))
		{
			_beSharedFile._account = buf.toString().trim();
		}		
		else if(localName.equalsIgnoreCase("name"))
		{
			_beSharedFile._name = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("size"))
		{
			_beSharedFile._size = Long.valueOf(buf.toString().trim());
		}		
		else if(localName.equalsIgnoreCase("shareDate"))
		{
			_beSharedFile._shareDate = buf.toString().trim();
		}
	}

}
