/*
 * SAX handler that fills a single Folder from its id, name, createDate, lastOpTime and Rev
 * elements. Matching ignores case, so Rev and rev are treated alike, and a repeated element
 * overwrites the earlier value.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.Folder;

import org.xml.sax.SAXException;

public class FolderAnalysis extends ErrorAnalysis
{
	public Folder _folder = new Folder();

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id"))
		{
			// id and Rev are parsed with Long.valueOf, which throws NumberFormatException on
			// non-numeric text.
			_folder._id = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("name"))
		{
			_folder._name = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("createDate"))
		{
			_folder._createDate = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("lastOpTime"))
		{
			_folder._lastOpTime = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("Rev"))
		{
			_folder._rev = Long.valueOf(buf.toString().trim());
		}
	}

}
