/*
 * SAX handler that builds a MediaFileList of MediaFile entries. A fileList start creates the list,
 * and each file start appends a new entry to it. MediaAttr and icon starts attach inner-class
 * objects to the latest entry. The isFile flag decides whether a name goes to the file or to its
 * media attribute, while every other tag has one fixed target on the latest entry.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.MediaFile;
import com.cn21.ecloud.analysis.bean.MediaFileList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MediaFileListAnalysis extends ErrorAnalysis
{

	/**
	 * It stays null until a fileList element starts. File starts add to it, so a fileList must
	 * come first.
	 */
	public MediaFileList _mediaFileList = null;

	private MediaFile _mediaFile = null;

	/**
	 * The flag is true after a file start and false after a MediaAttr start. Only the name tag
	 * reads it.
	 */
	private boolean isFile = false;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("fileList"))
		{
			_mediaFileList = new MediaFileList();
		}
		else if (localName.equalsIgnoreCase("file"))
		{
			isFile = true;
			_mediaFile = new MediaFile();
			// The entry joins the list before any of its fields are filled.
			_mediaFileList._fileList.add(_mediaFile);
		}
		else if (localName.equalsIgnoreCase("MediaAttr"))
		{
			isFile = false;
			// MediaAttr and ImgIcon are inner classes, so they are created through the owning
			// MediaFile instance. A second MediaAttr in the same file replaces the first.
			_mediaFile._mediaAttr = _mediaFile.new MediaAttr();
		}
		else if(localName.equalsIgnoreCase("icon"))
		{
			_mediaFile._iconUrl = _mediaFile.new ImgIcon();
		}
	}

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.parseElement(uri, localName, qName);
		// lastRev is skipped without touching any object.
		if (localName.equalsIgnoreCase("lastRev"))
		{
			return;
		}
		else if (localName.equalsIgnoreCase("id"))
		{
			_mediaFile._file._id = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("name"))
		{
			// After a MediaAttr start, a name goes to the attribute until the next file start sets
			// isFile back to true.
			if (isFile)
			{
				_mediaFile._file._name = buf.toString().trim();
			}
			else
			{
				_mediaFile._mediaAttr.name = buf.toString().trim();
			}
		}
		else if (localName.equalsIgnoreCase("size"))
		{
			_mediaFile._file._size = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("md5"))
		{
			_mediaFile._file._md5 = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("createDate"))
		{
			_mediaFile._file._createDate = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("rev"))
		{
			_mediaFile._file._rev = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("streamKind"))
		{
			_mediaFile._mediaAttr.streamKind = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("value"))
		{
			_mediaFile._mediaAttr.value = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("mediumUrl"))
		{
			// The four URL tags, 600max included, write into the icon object of the latest file.
			// An icon start must come before them.
			_mediaFile._iconUrl.mediumUrl = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("smallUrl"))
		{
			_mediaFile._iconUrl.smallUrl = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("largeUrl"))
		{
			_mediaFile._iconUrl.largeUrl = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("600max"))
		{
			_mediaFile._iconUrl.sixHundredMax = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("count"))
		{
			// count sets _count on the list as a whole, not on any entry.
			_mediaFileList._count = Integer.valueOf(buf.toString().trim());
		}
		
	}

}
