/*
 * Holds rows of published article entries, grouped as a list of lists.
 */
package com.cn21.newspushplug.entity;

import java.util.List;

/**
 * 历史推送消息实体
 */
public class HistoryPublishListEntity {
	
	public List<List<PublishListEntity>> rows;

}
