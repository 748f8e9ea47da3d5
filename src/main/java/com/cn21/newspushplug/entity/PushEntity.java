/*
 * Holds pushed article entries together with the push type and related keywords.
 */
package com.cn21.newspushplug.entity;

import java.util.ArrayList;

public class PushEntity {
	public ArrayList<PublishListEntity> pushContent;
	public String pushType;
	public String relatedKeywords;
}
