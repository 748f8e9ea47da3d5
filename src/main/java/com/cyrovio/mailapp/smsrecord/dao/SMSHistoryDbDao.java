package com.cyrovio.mailapp.smsrecord.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;

/**
 * Data access for the locally kept history of sent SMS, with rows keyed by sender account and
 * receiver.
 */
public interface SMSHistoryDbDao {

	/**
	 * Each call opens a new handle, and the caller closes it.
	 */
	SQLiteDatabase openDatabase();

	/**
	 * 修改or添加短信历史
	 * 
	 * @param itemId
	 * @param isVisible
	 * @return
	 */
	int addOrUpdateHistory(int itemId, boolean isVisible);

	/**
	 * 修改or添加短信历史
	 * 
	 * @param isVisible
	 * @return
	 */
	int addOrUpdateHistory(SMSHistoryItemBean historyItem, boolean isVisible);

	/**
	 * 查询会话内容
	 * 
	 * @param sender
	 * @param receiver
	 * @return
	 */
	Cursor queryFromAdd(String sender, String receiver, String selection);

	/**
	 * 获取短信历史
	 * 
	 * @param id
	 * @return 短信历史
	 */
	SMSHistoryItemBean queryHistoryById(long id);

	/**
	 * 检索会话组
	 * 
	 * @param sender
	 * @return
	 */
	Cursor queryThreads(String sender, String selection);

	/**
	 * 根据会话id获取会话详情
	 * 
	 * @param id
	 * @return SMSHistoryGroupBean 会话组
	 */
	SMSHistoryGroupBean queryThreadsById(String receiver, long id);

	/**
	 * 删除会话组
	 * 
	 * @param receiver
	 * @param db
	 * @return
	 */
	boolean deleteThread(String sender, String receiver, SQLiteDatabase db);

	/**
	 * The caller owns db, and it is left open here.
	 */
	boolean deleteFromDb(int id, String sender, String receiver, SQLiteDatabase db);
}
