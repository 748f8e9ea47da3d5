/*
 * Holds one article item's title, first picture URL and article URL.
 */
package com.cn21.newspushplug.entity;

public class SubedListItemEntity{	
	public String title;	
	public String firstPicUrl;	
	public String articleUrl;	
}
