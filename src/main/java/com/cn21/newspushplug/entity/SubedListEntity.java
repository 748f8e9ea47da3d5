/*
 * Holds one keyword, the current page number, the related keywords and the article items in Rows.
 */
package com.cn21.newspushplug.entity;

import java.util.ArrayList;

/**
 * 已订阅关键词列表实体（关键词及其文章列表）
 */
public class SubedListEntity {
	
	public String keyword;
	public int currentPage;
	public String relatedKeywords;
	public ArrayList<SubedListItemEntity> Rows;
}
