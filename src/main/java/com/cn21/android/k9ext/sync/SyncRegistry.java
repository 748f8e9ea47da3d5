/*
 * Top-level index of attachment downloads: a map from folder name to FolderSync, whose MessageSync
 * entries hold the AttachmentProgress objects. getOrCreateMessage builds this chain on demand and
 * adds a reference each time. The find and list methods return AttachmentInfo snapshots, not live
 * progress objects. The folder map is guarded by its own monitor, and purgeCompleted drops
 * messages that are unreferenced and fully idle.
 */
package com.cn21.android.k9ext.sync;

import com.melletix.k9.mail.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 该同步注册表，通过查询该注册表的消息，从而了解不同的消息，不同的附件是否正处于下载中以及下载的进度。
 * 同时也提供了取消某个消息下载，或某个附件下载的功能。
 * 
 */
public class SyncRegistry {
	private HashMap<String, FolderSync> folders;
	/**
	 * 构造函数。
	 * @param account 用户
	 * @param uid 用户uid
	 */
	public SyncRegistry(String account, String uid) {
		this.folders = new HashMap<String, FolderSync>();
	}
	
	/**
	 * 删除已经下载完成附件的消息。
	 * @return 返回被删除的消息数量
	 */
	public int purgeCompleted() {
		synchronized (folders) {
			int purged = 0;
			for (FolderSync fs : folders.values()) {
				purged += fs.removeCompleted();
			}
			return purged;
		}
	}
	
	/**
	 * 获取或创建消息同步器
	 * @param message 指定的消息
	 * @return 返回已被附加了消息的同步器
	 */
	public MessageSync getOrCreateMessage(Message message) {
		// Messages are grouped by their folder's name, so the message must have a folder.
		String folderName = message.getFolder().getName();
		synchronized (folders) {
			// findMessage locks the same folders monitor again, which is allowed because Java
			// monitors are reentrant.
			MessageSync msg = findMessage(folderName, message.getUid());
			// The first call for a message creates its sync, plus the folder entry if needed, and
			// leaves it with count 1; a second call returns the same object with count 2.
			if (msg == null) {
				msg = new MessageSync(message);
				FolderSync fs = folders.get(folderName);
				if (fs == null) {
					fs = new FolderSync(folderName);
					folders.put(folderName, fs);
				}
				fs.addMessage(msg);
			}
			// New or existing, every call adds a reference, so purgeCompleted cannot remove the
			// message until holders decrement it back to 0 or below.
			msg.incrementRefCount();
			return msg;
		}
	}
	
	/**
	 * 根据uid查询已存在的消息同步器。
	 * @param folderName 文件夹名称
	 * @param uid 消息uid
	 * @return 返回uid对应的消息同步器如果存在
	 */
	public MessageSync findMessage(String folderName, String uid) {
		synchronized (folders) {
			FolderSync fs = folders.get(folderName);
			if (fs != null) {
				return fs.getMessage(uid);
			}
		}
		return null;
	}
	
	/**
	 * 根据id查询已存在的附件同步器。
	 * @param messageUid 消息uid
	 * @param uid 该uid对应的附件同步器已存在
	 * @return 返回已存在的附件同步器
	 */
	public AttachmentInfo findAttachment(String folderName,
			String messageUid, String uid) {
		MessageSync msg;
		synchronized (folders) {
			msg = findMessage(folderName, messageUid);
		}
		if(msg != null){
			AttachmentProgress attProgress;
			synchronized (msg) {
				attProgress = msg.findAttachment(uid);
			}
			if(attProgress != null) {
				synchronized(attProgress) {
					// The snapshot is copied under the progress lock, so its fields come from one
					// consistent moment.
					return attProgress.toInfo();
				}
			}
		}
		return null;
	}

	/**
	 * According to the downloading state, return the list of attachments
	 * @param state 下载状态
	 * @return
	 */
	public List<AttachmentInfo> listAttachmentsByState(String folderName, int state) {
		FolderSync fs;
		ArrayList<AttachmentInfo> ret = null;
		synchronized (folders) {
			fs = folders.get(folderName);
		}
		// The result is null for an unknown folder, but an empty list for a known folder with no
		// matches.
		if (fs != null) {
			ret = new ArrayList<AttachmentInfo>();
			synchronized (fs) {
				fs.collectByState(state, ret);
			}
		}
		return ret;
	}

	/**
	 * 移除message消息
	 * @return 
	 */
	public boolean removeMessage(Message message) {
		FolderSync fs;
		synchronized (folders) {
			fs = folders.get(message.getFolder().getName());
		}
		// FolderSync.removeMessage always returns false, so this returns false in every case. Its
		// effect is to drop the sync and cancel its attachments, regardless of references.
		return fs != null ? fs.removeMessage(message.getUid()) : false;
	}
	
}
