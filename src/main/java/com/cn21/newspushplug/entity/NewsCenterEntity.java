/*
 * Groups the subscription list, history, keyword and type for one news center item; the loading
 * flag starts as true.
 */
package com.cn21.newspushplug.entity;

/**
 * 新闻中心实体
 */
public class NewsCenterEntity {
	
	// 订阅列表信息(包括订阅关键词以及该关键词下的文章列表)
	public SubedListEntity subedListEntity;
	public HistoryPublishEntity historyEntity;
	public String keyword;
	public int type;
	public boolean loading = true;	// 默认为加载中
}
