/*
 * Holds share links in a list that starts empty.
 */
package com.cn21.sdk.ecloud.netapi.bean;

import java.util.ArrayList;

/**
 * 多个文件的分享链接.
 */
public class ShareLinkList {
	public ArrayList<ShareLink> shareLinkList = new ArrayList<ShareLink>();
}
