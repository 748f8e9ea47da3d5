/*
 * Pairs one keyword with a single article item and its push time.
 */
package com.cn21.newspushplug.entity;

public class KeywordsPushDBEntity {
	public String keyword;
	public SubedListItemEntity entity;
	public String pushTime;
}
