/*
 * Shared string keys for the push plug-in: a broadcast action, preference keys, database table
 * names and push topic names. ClientUtil reads the hot-news and regular-news preference keys with
 * a default of true and subscribes the matching topic constants.
 */
package com.cn21.newspushplug.utils;

public class Constants {
	public static final String ACTION_REFRESH_PUBLISH_DATA = "com.cn21.push.refresh.data";

	public static final String PUSH_TYPE_LIST = "PUSH_TYPE_LIST";
	public static final String PUSH_RELATEDKEYWORDS = "PUSH_relatedKeywords";
	public static final String SUBEDKEYWORDS = "SUBEDKEYWORDS";
	public static final String SUBEDKEYWORDS_PUSH_TIME = "SUBEDKEYWORDS_PUSH_TIME";
	public static final String KEYWORDS_LAST_PUSH_TIME = "KEYWORDS_LAST_PUSH_TIME";
	public static final String LAST_CLEAR_KEYWORDSDB_TIME = "LAST_CLEAR_KEYWORDSDB_TIME";
	
	// 关键字表
	public static String newspush_table_name_subed_keyword = "subedKeywordTable";
	// 推送表
	public static String newspush_table_name_subedkeyword_push = "SubedkewordPushListTable";
	// 所有关键字表
	public static String newspush_table_name_keywordList = "KeywordListTable";
	public static final String newspush_KeyWord = "newspush_KeyWord";

	public static final String newspush_pref_key_not_allowPushNewsSound = "newspush_pref_key_allowPushNewsSound";
	public static final String newspush_pref_key_hotNews = "newspush_pref_key_hotNews";
	public static final String newspush_pref_key_regularNews = "newspush_pref_key_regularNews";
	/**
	 * Topic names passed to PushService.actionSubscribeTopic; each is subscribed only while its
	 * preference is true.
	 */
	public static final String HOTNEWS_TOPIC = "one";
	public static final String REGULARNews_TOPIC = "list";
}
