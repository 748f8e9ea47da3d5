/*
 * Builds a MediaFileList from a media-file listing XML. A fileList element creates a new list, and
 * each file element appends a MediaFile. MediaAttr and icon elements attach a fresh inner-class
 * object to the current MediaFile. parseElement writes file fields, media attribute fields, icon
 * URLs and the list count from trimmed element text, using isFile to decide where name text goes.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.MediaFile;
import com.cn21.sdk.ecloud.netapi.bean.MediaFileList;

import org.xml.sax.Attributes;

/**
*@Description: 媒体文件解析类
 */
public class MediaFileListAnalysis extends ErrorAnalysis {
	
	public MediaFileList _mediaFileList;
	private MediaFile _mediaFile;
	/**
	 * Becomes true after a file start tag and false after a MediaAttr start tag; it chooses where
	 * name text is written.
	 */
	private boolean isFile=false;

	public MediaFileListAnalysis() {
		_mediaFileList = null;
		_mediaFile = null;
	}

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("lastRev")){
		}
		else if(localName.equalsIgnoreCase("id")){
			_mediaFile._file.id = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("name")){
			if (isFile){
				_mediaFile._file.name = buf.toString().trim();
			} else {
				_mediaFile._mediaAttr.name =buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("size")) {
			_mediaFile._file.size = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("md5")) {
			_mediaFile._file.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			_mediaFile._file.createDate = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("rev")) {
			_mediaFile._file.rev = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("streamKind")) {
			_mediaFile._mediaAttr.streamKind = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("value")) {
			_mediaFile._mediaAttr.value = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
			_mediaFile._iconUrl.mediumUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			_mediaFile._iconUrl.smallUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			_mediaFile._iconUrl.largeUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("600max")){
			_mediaFile._iconUrl.sixHundredMax = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("count")){
			_mediaFileList._count =Integer.valueOf(buf.toString().trim());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equalsIgnoreCase("fileList")){
			// Each fileList element replaces _mediaFileList, so only the last one remains as the
			// result.
			_mediaFileList = new MediaFileList();
		} else if (localName.equalsIgnoreCase("file")){
			isFile = true;
			_mediaFile = new MediaFile();
			_mediaFileList._fileList.add(_mediaFile);
		} else if (localName.equalsIgnoreCase("MediaAttr")){
			isFile =false;
			// MediaAttr and ImgIcon are inner classes of MediaFile, so they are created through
			// the owning instance with _mediaFile.new.
			_mediaFile._mediaAttr = _mediaFile.new MediaAttr();
		} else if (localName.equalsIgnoreCase("icon")){
			_mediaFile._iconUrl = _mediaFile.new ImgIcon();
		}
	}
}
