/*
 * Keeps one folder's MessageSync entries in a map keyed by message UID, and every access locks
 * that map. SyncRegistry adds entries when a message is first tracked, looks them up, and asks
 * this class either to drop idle entries or to remove one and cancel its attachments. Collecting
 * by state walks every message and gathers AttachmentInfo snapshots.
 */
package com.cn21.android.k9ext.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件夹同步器类。
 * 
 */
public class FolderSync {
	/**
	 * Keyed by MessageSync.getUid(); adding a second sync with the same UID replaces the first
	 * one.
	 */
	private HashMap<String, MessageSync> messages = new HashMap<String, MessageSync>();

	private String folderName;

	/**
	 * Constructor
	 * 
	 * @param folderName
	 *            指定的文件夹名称
	 */
	public FolderSync(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * 删除已经完成附件下载的消息
	 * 
	 * @return 删除的数量
	 */
	public int removeCompleted() {
		// Keys are gathered first and removed afterwards, because removing from the map while
		// iterating its entry set would throw ConcurrentModificationException.
		ArrayList<String> removedKeys = null;
		synchronized (messages) {
			for (Map.Entry<String, MessageSync> e : messages.entrySet()) {
				// isIdle requires zero references and every attachment already updated once, not
				// downloading, and in IDLE status.
				if (e.getValue().isIdle()) {
					if (removedKeys == null) {
						removedKeys = new ArrayList<String>();
					}
					removedKeys.add(e.getKey());
				}
			}
			if (removedKeys != null) {
				for (String key : removedKeys) {
					this.messages.remove(key);
				}
			}
		}
		return removedKeys != null ?removedKeys.size() : 0;
	}

	/**
	 * 按附件状态进行收集附件同步器进度信息
	 * 
	 * @param state
	 *            要按该状态进行收集
	 * @param collected
	 *            收集附件同步器进度
	 * @return Number of collected
	 */
	public int collectByState(int state, List<AttachmentInfo> collected) {
		int ret = 0;
		synchronized (messages) {
			for (MessageSync msg : messages.values()) {
				// Each message appends its own matches to the shared list and returns how many it
				// added.
				ret += msg.collectByState(state, collected);
			}
			return ret;
		}
	}

	/**
	 * 获取消息同步器
	 * 
	 * @param uid
	 *            指定的消息UID
	 * @return 指定消息UID的消息同步器如果存在返回它，反返回null
	 */
	public MessageSync getMessage(String uid) {
		synchronized (messages) {
			return messages.get(uid);
		}
	}

	/**
	 * 添加一个消息同步器
	 * 
	 * @param msg
	 *            要添加的消息同步器
	 * @return 返回true
	 */
	public boolean addMessage(MessageSync msg) {
		synchronized (messages) {
			this.messages.put(msg.getUid(), msg);
		}
		return true;
	}

	/**
	 * 通过UID删除消息同步器，并取消其所有附件的下载
	 * 
	 * @param uid
	 *            要删除的消息UID
	 * @return 总是返回false
	 */
	public boolean removeMessage(String uid) {
		MessageSync removed;
		synchronized (messages) {
			removed = this.messages.remove(uid);
		}
		// cancelAll runs outside the map lock, after the entry is gone, so lookups can no longer
		// find the message while its attachments are being cancelled.
		if (removed != null) {
			removed.cancelAll();
		}
		return false;
	}
}
