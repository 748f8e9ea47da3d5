/*
 * Holds one published article's modify time, title, summary, thumbnail URL, article id, article
 * URL and version.
 */
package com.cn21.newspushplug.entity;

public class PublishListEntity {
	
	public String modifyTime;	
	public String title;	
	public String summary;	
	public String thumbImgUrl;	
	public String articleId; 
	public String articleUrl;
	public String version;
}
