/*
 * Registry of sync trackers: folder name maps to a FolderTracker, which maps message uid to a
 * MessageSyncTracker. prepareMessageTracker creates trackers on demand and raises their reference
 * count. A tracker can be swept by clearSyncedMessageTrackers only once decreaseRefLock brings
 * that count back to zero and its parts have no pending request. Lookups hold the map lock and
 * then read the tracker under its own lock.
 */
package com.cn21.android.k9ext.sync;

import com.melletix.k9.mail.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MailSyncTrackManager {
	private HashMap<String, FolderTracker> mFoldersMap;
	
	/**
	 * The uuid and email arguments are not stored; only the folder map is built.
	 */
	public MailSyncTrackManager(String uuid, String accountEmail) {
		mFoldersMap = new HashMap<String, FolderTracker>();
	}
	
	public MessageSyncTracker getMessageTracker(String folderName, String uid) {
		MessageSyncTracker result = null;
		
		synchronized(mFoldersMap) {
			FolderTracker folderMsgTracker = mFoldersMap.get(folderName);
			
			if (folderMsgTracker != null) {
				result = folderMsgTracker.getMessageTracker(uid);
			}
		}

		return result;
	}
	
	public MessageSyncTracker prepareMessageTracker(Message message) {
		String folderName = message.getFolder().getName();
		MessageSyncTracker msgTracker = null;
		
		synchronized(mFoldersMap) {
			// getMessageTracker takes the same monitor again, which does not deadlock because Java
			// monitors are reentrant.
			msgTracker = getMessageTracker(folderName, message.getUid());
			
			if (msgTracker == null) {
				msgTracker = new MessageSyncTracker(message);
				
				FolderTracker folderMsgTracker = mFoldersMap.get(folderName);
				
				if (folderMsgTracker == null) {
					folderMsgTracker = new FolderTracker(folderName);
					mFoldersMap.put(folderName, folderMsgTracker);
				}
				
				folderMsgTracker.add(msgTracker);
			}

			// The count is raised while still holding the map lock, for new and existing trackers
			// alike. A concurrent clearSyncedMessageTrackers sweeps under that same lock, so it
			// cannot drop the tracker between lookup and increment.
			msgTracker.increaseRefLock();
		}
		
		return msgTracker;
	}
	
	public int clearSyncedMessageTrackers() {
		int nCount = 0;
		
		synchronized(mFoldersMap) {
			Collection<FolderTracker> foldersMessagesList = mFoldersMap.values();
			Iterator<FolderTracker> i = foldersMessagesList.iterator();
			while (i.hasNext()) {
				FolderTracker folder = i.next();
				nCount += folder.clearInactiveMessageTrackers();
			}	
		}

		return nCount;
	}
	
	public boolean destroyMessage(Message msg) {
		FolderTracker folderTracker;
		
		synchronized(mFoldersMap) {
			folderTracker = mFoldersMap.get(msg.getFolder().getName());
		}
		
		if (folderTracker != null) {
			return folderTracker.destroyMessage(msg.getUid());
		}
		
		return false;
	}
	
	public PartFetchProgress getPartFetchProgress(String folderName, String uid, String partId) {
		MessageSyncTracker msgTracker;
		
		synchronized(mFoldersMap) {
			msgTracker = getMessageTracker(folderName, uid);
		}
		
		if (msgTracker != null) {
			PartSyncTracker fetchCtrl = null;
			synchronized(msgTracker) {
				fetchCtrl = msgTracker.getPartTracker(partId);
				
			}
			if (fetchCtrl != null) {
				synchronized(fetchCtrl) {
					return fetchCtrl.buildFetchProgress();
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Returns null when the folder has no tracker, and an empty list when it has one but no part
	 * is in the given state.
	 */
	public List<PartFetchProgress> queryPartFetchProgressesWithReqState(String folderName, int state) {
		FolderTracker folderMsgTracker;
		
		synchronized(mFoldersMap) {
			folderMsgTracker = mFoldersMap.get(folderName);
		}
		
		if (folderMsgTracker != null) {
			List<PartFetchProgress> list = new ArrayList<PartFetchProgress>();
			
			synchronized(folderMsgTracker) {
				folderMsgTracker.queryPartFetchProgressesWithReqState(state, list);
			}
			
			return list;
		}
		
		return null;
	}
}
