/*
 * One stream attribute of a file, with its name and value and a fixed link to that file.
 */
package com.cn21.ecloud.analysis.bean;

public class MediaAttr {
	final File file;
	public String streamKind;
	public String name;
	public String value;
	
	public MediaAttr(File file){
		this.file = file;
	}
	
}
