/*
 * Application subclass that keeps process-wide mail settings and flags in static fields shared by
 * all callers, with no locking around them.
 */
package com.cn21.android.k9ext;

import com.melletix.k9.K9;

public class MailApp extends K9{
	public static enum MailFetchType{
		T, TC,
		SMART, TCA,
		DEFAULT
	}
	
	/**
	 * Overwritten by MessageFetcher each time it is given a non-null account.
	 */
	public static String currentEmail = null;
	/** 当前帐户的邮箱地址（流量统计记在它名下），没有当前帐户时为 null */
	public static String currentAccount = null;
	public static int fetchCount;
	private static boolean fetching;
	/**
	 * Stays TC until setFetchType is called.
	 */
	private static MailFetchType fetchType = MailFetchType.TC;
	public static int maxFetchSize = 512000;
	
	public static void setFetchType(MailFetchType fetchType) {
		MailApp.fetchType = fetchType;
	}
	
	public static void setFetching(boolean fetching) {
		MailApp.fetching = fetching;
	}
	public static boolean isFetching() {
		return fetching;
	}
	public static MailFetchType getFetchType() {
		return fetchType;
	}
	
	@Override
	public void onCreate() {
		// Reset before the parent's initialization, so anything that initialization starts sees a
		// zero count and a cleared flag.
		fetchCount = 0;
		fetching = false;
		super.onCreate();
	}
	
}
