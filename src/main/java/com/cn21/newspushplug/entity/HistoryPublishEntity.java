/*
 * Holds a related-keywords string together with a list of published article entries.
 */
package com.cn21.newspushplug.entity;

import java.util.List;

public class HistoryPublishEntity {
	
    public String relatedKeywords;
	public List<PublishListEntity> entities;
}
