/*
 * SAX handler that fills one File from its id, name, size, md5, createDate, lastOpTime and rev
 * elements. There is no start-element handling, so every match writes to the same object and a
 * repeated element keeps only its last value.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.File;

import org.xml.sax.SAXException;

public class FileAnalysis extends ErrorAnalysis
{
	public File _file = new File();

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("id"))
		{
			// id, size and rev go through Long.valueOf, which throws NumberFormatException on
			// empty or non-numeric text.
			_file._id = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("name"))
		{
			_file._name = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("size"))
		{
			_file._size = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("md5"))
		{
			_file._md5 = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("createDate"))
		{
			_file._createDate = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("lastOpTime"))
		{
			_file._lastOpTime = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("rev"))
		{
			_file._rev = Long.valueOf(buf.toString().trim());
		}
	}

}
