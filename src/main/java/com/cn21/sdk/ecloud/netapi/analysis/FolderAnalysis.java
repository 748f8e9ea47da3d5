/*
 * Fills one Folder, created in the constructor, from a folder-detail XML response. parseElement
 * copies the id, name, createDate, lastOpTime, rev, path and icon URLs from trimmed element text.
 * startElement creates the IconInfo that the icon URL fields are written into.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.bean.IconInfo;

import org.xml.sax.Attributes;

public class FolderAnalysis extends ErrorAnalysis
{
	
	public Folder _folder;
	
	public FolderAnalysis(){

		_folder = new Folder();
	}

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("id")) {
			_folder.id = Long.valueOf(buf.toString().trim());
		} else if  (localName.equalsIgnoreCase("name")) {
			_folder.name = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("createDate")) {
			_folder.createDate = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("lastOpTime")) {
			_folder.lastOpTime = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("Rev")) {
			_folder.rev = Long.valueOf(buf.toString().trim());
		}  else if (localName.equalsIgnoreCase("path")){
			_folder.path = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("smallUrl")) {
			// The icon URL fields go into the IconInfo made by the latest icon start tag, so they
			// must appear inside an icon element.
			_folder.icon.smallUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("mediumUrl")) {
			_folder.icon.mediumUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("largeUrl")) {
			_folder.icon.largeUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("max600")){
			_folder.icon.max600Url = buf.toString().trim();
		} 
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equalsIgnoreCase("icon")) {
			_folder.icon = new IconInfo();
		}
	}
}
