/*
 * Plain holder of per-account figures that callers fill in and read back.
 */
package com.melletix.k9;

/**
 * 一个帐户的统计：本地存储占用、未读数、存储是否可用。
 */
public class AccountStats {
	/** 本地存储占用的字节数，未统计时为 -1 */
	public long size = -1;

	public int unreadMessageCount = 0;

	/** 帐户的存储是否可用 */
	public boolean available = true;
}
