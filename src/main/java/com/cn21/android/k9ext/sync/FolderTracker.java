/*
 * Keeps the message trackers of one folder, keyed by message uid and guarded by the map's own
 * monitor. Trackers are added by uid, looked up, removed with their part fetches told to stop,
 * swept out once they report inactive, and asked for progress snapshots of parts in a given
 * request state.
 */
package com.cn21.android.k9ext.sync;

import com.cn21.android.util.DLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FolderTracker {
	private HashMap<String, MessageSyncTracker> mMessageTrackers;
	private String mFolderName;
	
	public FolderTracker(String folderName) {
		mMessageTrackers = new HashMap<String, MessageSyncTracker>();
		mFolderName = folderName;
	}
	
	public boolean add(MessageSyncTracker messageTracker) {
		synchronized(mMessageTrackers) {
			// A second tracker with the same uid replaces the first, and the replaced tracker is
			// not destroyed.
			mMessageTrackers.put(messageTracker.getUid(), messageTracker);
		}
		return true;		
	}
	
	public String getName() {
		return mFolderName;
	}
	
	public int clearInactiveMessageTrackers() {
		// Stays null when nothing is inactive, so a sweep that finds nothing allocates nothing and
		// returns 0.
		ArrayList<String> rmvList = null;
		
		synchronized(mMessageTrackers) {
			Set<Map.Entry<String, MessageSyncTracker>> entries = mMessageTrackers.entrySet();
			Iterator<Map.Entry<String, MessageSyncTracker>> i = entries.iterator();
			
			while (i.hasNext()) {
				Map.Entry<String, MessageSyncTracker> pair = i.next();
				MessageSyncTracker tracker = pair.getValue();
				
				if (tracker.isInactive()) {
					if (rmvList == null) {
						rmvList = new ArrayList<String>();
					}
				
					// Keys are collected first and removed after the loop, because calling remove
					// on the map while iterating its entry set would throw
					// ConcurrentModificationException.
					rmvList.add(pair.getKey());
				}
			}
			
			if (rmvList != null) {
				for (String key : rmvList) {
					mMessageTrackers.remove(key);
				}
			}
		}
		
		// Logging runs after the lock is released, so it does not hold up other threads using the
		// map.
		if (rmvList != null) {
			for (String key : rmvList) {
				DLog.d("", "Remove message tracker from folder " + mFolderName + ". uid:"  + key);
			}
		}
		
		return rmvList != null ? rmvList.size() : 0;
	}
	
	public MessageSyncTracker getMessageTracker(String uid) {
		synchronized(mMessageTrackers) {
			return mMessageTrackers.get(uid);
		}
		
	}
	
	public boolean destroyMessage(String uid) {
		MessageSyncTracker msgTracker = null;
		
		synchronized(mMessageTrackers) {
			// The tracker is removed under the lock but destroyed outside it, so its parts are
			// stopped without holding the folder map.
			msgTracker = mMessageTrackers.remove(uid);
		}
		
		if (msgTracker != null) {
			msgTracker.destroy();
		}
		
		return false;
	}
	
	public int queryPartFetchProgressesWithReqState(int state, List<PartFetchProgress> progressList) {
		int nCount = 0;
		
		synchronized(mMessageTrackers) {
			Collection<MessageSyncTracker> collection = mMessageTrackers.values();
			Iterator<MessageSyncTracker> i = collection.iterator();
			
			while (i.hasNext()) {
				MessageSyncTracker msgTracker = i.next();

				// Appends to the caller's list and adds up the match counts across the messages of
				// this folder.
				nCount += msgTracker.queryPartFetchProgressWithReqState(state, progressList);
			}
		}
		
		return nCount;
	}
}
