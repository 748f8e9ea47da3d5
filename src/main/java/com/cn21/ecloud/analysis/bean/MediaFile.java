/*
 * Media file data: the file, one media attribute and the thumbnail URLs. Only _file is created up
 * front; the other two start as null.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 媒体文件: 文件本身, 一项媒体属性与缩略图地址.
 */
public class MediaFile {
	public File _file = new File();
	public MediaAttr _mediaAttr;
	public ImgIcon _iconUrl;

	/**
	 * An inner class, not a static one, so an instance needs an existing MediaFile to create it.
	 */
	public class MediaAttr {
		public String name;
		public String streamKind;
		public String value;
	}

	public class ImgIcon {
		public String smallUrl;
		public String mediumUrl;
		public String largeUrl;
		public String sixHundredMax;
	}
}
