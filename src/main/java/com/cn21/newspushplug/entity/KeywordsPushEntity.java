/*
 * Holds the keywords and push time for one push, with article items grouped in nested lists.
 */
package com.cn21.newspushplug.entity;

import java.util.ArrayList;

/**
 * 关键词内容推送实体
 */
public class KeywordsPushEntity {
	public String keywords;
	public String pushTime;
	public ArrayList<ArrayList<SubedListItemEntity>> content;
}
