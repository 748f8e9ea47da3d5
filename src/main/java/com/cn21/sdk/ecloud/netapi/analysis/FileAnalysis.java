/*
 * Fills a single File from a file-detail XML response, including its icon URLs and a list of media
 * attributes. startElement records in mCurrentElement whether text belongs to the file or to a
 * mediaAttr block, and saves the outer state in mLastElement. parseElement uses that state only to
 * route name text. Other fields such as id, size and md5 go straight to _file regardless of
 * nesting.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.IconInfo;
import com.cn21.sdk.ecloud.netapi.bean.MediaAttr;

import org.xml.sax.Attributes;

/**
* @Description: 文件解析  
*/
public class FileAnalysis extends ErrorAnalysis {

	public File _file = new File(); // result

	/**
	 * These are context codes for mCurrentElement, marking text outside a mediaAttr block versus
	 * inside one.
	 */
	private static final int ELEMENT_FILE = 0;
	private static final int ELEMENT_MEDIA_ATRR = 1;

	private int mCurrentElement;
	/**
	 * Holds the saved context that is restored when mediaAttr reaches parseElement; it keeps only
	 * one level.
	 */
	private int mLastElement;

	private MediaAttr mCurrentMediaAttr;

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("id")) {
			_file.id = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("name")) {
			// A name inside mediaAttr names the attribute. For example, mediaAttr > name sets
			// mCurrentMediaAttr.name, while a name under fileInfo sets _file.name.
			if (mCurrentElement == ELEMENT_FILE) {
				_file.name = buf.toString().trim();
			} else if (mCurrentElement == ELEMENT_MEDIA_ATRR) {
				mCurrentMediaAttr.name = buf.toString().trim();
			}
		} else if (localName.equalsIgnoreCase("size")) {
			_file.size = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("md5")) {
			_file.md5 = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			_file.createDate = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			_file.lastOpTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("rev")) {
			_file.rev = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("parentFolderId")) {
			_file.parentFolderId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("path")) {
			_file.path = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediaAttr")) {
			mCurrentElement = mLastElement;// 切回父element
		} else if (localName.equalsIgnoreCase("streamKind")) {
			mCurrentMediaAttr.streamKind = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("value")) {
			mCurrentMediaAttr.value = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			// The icon URL fields are written into _file.icon, which startElement replaces with a
			// new IconInfo on each icon element.
			_file.icon.smallUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
			_file.icon.mediumUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			_file.icon.largeUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("max600")) {
			_file.icon.max600Url = buf.toString().trim();
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("mediaAttr")) {
			MediaAttr attr = new MediaAttr();
			_file.mediaAttr.add(attr);

			mCurrentMediaAttr = attr;

			mLastElement = mCurrentElement;// 保存父element
			mCurrentElement = ELEMENT_MEDIA_ATRR;// 当前element
		} else if (localName.equalsIgnoreCase("icon")) {
			_file.icon = new IconInfo();
		} else if (localName.equalsIgnoreCase("fileInfo")) {
			// fileInfo resets both context fields so that name text is routed to the file.
			mCurrentElement = ELEMENT_FILE;
			mLastElement = ELEMENT_FILE;
		}
	}

}
