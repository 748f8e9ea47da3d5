/*
 * Holds a keyword string, a flag for whether it has updates, and the last viewed id.
 */
package com.cn21.newspushplug.entity;

/**
 * 关键词实体
 */
public class KeywordsEntity {
	
	public String keywords;
	public boolean hasUpdate = false;	//是否有更新
	public int lastId = -1;		//上次浏览id，无为-1
	
}
