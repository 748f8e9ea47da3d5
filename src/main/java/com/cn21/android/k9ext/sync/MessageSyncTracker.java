/*
 * Tracks sync state for one message. At construction it walks the message's MIME tree once and
 * creates a PartSyncTracker for each local attachment part that has a name and store data. Locks
 * are taken in a fixed order: first the part list's monitor, then each part tracker's. A reference
 * count, changed under the tracker's own monitor, keeps the message from being judged inactive
 * while any holder remains.
 */
package com.cn21.android.k9ext.sync;

import com.cn21.android.util.DLog;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageSyncTracker {
	/**
	 * Filled only during construction; later methods read it but never add to it or remove from
	 * it.
	 */
	private ArrayList<PartSyncTracker> mPartTrackers;
	private String mUid;
	private long mSyncRefCount;
	
	public MessageSyncTracker(Message msg) {
		mPartTrackers = new ArrayList<PartSyncTracker>();
		mUid = msg.getUid();
		
		parsePart(msg);
	}
	
	private void parsePart(Part part) {
		// Multiparts are walked recursively, so attachments nested at any depth are found; leaves
		// that are not local attachments are skipped.
		if (part.getBody() instanceof Multipart) {
            Multipart multipart = (Multipart)part.getBody();
            for (int i = 0, count = multipart.getCount(); i < count; i++) {
                parsePart(multipart.getBodyPart(i));
            }
        } else if (part instanceof LocalStore.LocalAttachmentBodyPart) {
        	try {
        		String contentDisposition = MimeUtility.unfoldAndDecode(part.getDisposition());
                String name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(part.getContentType()), "name");
                // The name comes from the Content-Type name parameter, falling back to the
                // Content-Disposition filename; a part with neither gets no tracker.
                if (name == null) {
                    name = MimeUtility.getHeaderParameter(contentDisposition, "filename");
                }
                if (name != null) {
                    String contentType = part.getMimeType();
                    MimeUtility.getMimeTypeForViewing(contentType, name);

                    String storeData[] = null;
                    
                    try {
                    	storeData = part.getHeader("X-Android-Attachment-StoreData");
                    } catch (MessagingException e) {
            			e.printStackTrace();
            		}

                    if (storeData != null) {
                    	// Only the first store-data value becomes the part id, which is what
                    	// getPartTracker later matches on.
                    	String partId = storeData[0];
                    	mPartTrackers.add(new PartSyncTracker(this, partId, part));
                    }
                }
        		
			} catch (Exception e) {
				// A parsing failure is logged and skips only this part; the sibling parts and the
				// tracker itself are still built.
				e.printStackTrace();
			}
        }
	}
	
	public void destroy() {
		synchronized(mPartTrackers) {
			Iterator<PartSyncTracker> i = mPartTrackers.iterator();
			while (i.hasNext()) {
				PartSyncTracker fetchCtrl = i.next();
				
				synchronized(fetchCtrl) {
					// SYNC_REQ_STOP makes the progress streams throw on their next bulk read or
					// write, which ends a running transfer of the part.
					fetchCtrl.changeFetchReqState(MailSyncState.SYNC_REQ_STOP);
				}
			}
		}
	}
	
	public PartSyncTracker getPartTracker(String partId) {
		synchronized(mPartTrackers) {
			Iterator<PartSyncTracker> i = mPartTrackers.iterator();
			while (i.hasNext()) {
				PartSyncTracker fetchCtrl = i.next();
				
				if (fetchCtrl.getPartId().equals(partId)) {
					return fetchCtrl;
				}
			}
		}
		
		return null;
	}
	
	public boolean isAllSynced() {
		synchronized(mPartTrackers) {
			Iterator<PartSyncTracker> i = mPartTrackers.iterator();
			while (i.hasNext()) {
				PartSyncTracker fetchCtrl = i.next();
				
				synchronized(fetchCtrl) {
					if(fetchCtrl.getFetchState() != MailSyncState.PART_FETCH_COMPLETED) {
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	public boolean isInactive() {
		synchronized(mPartTrackers){
			
			// Any held reference keeps the message active, whatever state its parts are in.
			if (mSyncRefCount > 0) {
				return false;
			}
			
			Iterator<PartSyncTracker> i = mPartTrackers.iterator();
			while (i.hasNext()) {
				PartSyncTracker fetchCtrl = i.next();
				
				synchronized(fetchCtrl) {
					// A zero time means the part's request state has never changed, so a part that
					// was never requested keeps the message active.
					if (fetchCtrl.getLastFetchReqTime() == 0) {
						return false;
					}
					
					int fetchState = fetchCtrl.getFetchState();
					int fetchReqState = fetchCtrl.getFetchReqState();
					
					if (MailSyncState.PART_FETCH_RUNNING == fetchState) {
						return false;
					}
					
					// Only SYNC_REQ_NONE lets the loop continue; any other request, even STOP,
					// keeps the message active. A message with no attachment parts and a count of
					// 0 is therefore inactive at once.
					if (fetchReqState == MailSyncState.SYNC_REQ_NONE) {
						continue;
					} else {
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	public String getUid() {
		return mUid;
	}
	
	public int queryPartFetchProgressWithReqState(int state, List<PartFetchProgress> progressList) {
		int nCount = 0;

		synchronized(mPartTrackers) {
			Iterator<PartSyncTracker> i = mPartTrackers.iterator();
			while (i.hasNext()) {
				PartSyncTracker fetchCtrl = i.next();
				
				// Matches on request state, not fetch state; each match adds a fresh snapshot to
				// the caller's list.
				if (fetchCtrl.getFetchReqState() == state) {
					progressList.add(fetchCtrl.buildFetchProgress());
					nCount++;
				}
			}
		}
		
		return nCount;
	}
	
	public synchronized long increaseRefLock() {
		mSyncRefCount++; 
		DLog.d("", "Message sync ref count after inc:" + mSyncRefCount);
		return mSyncRefCount;

	}
	
	public synchronized long decreaseRefLock() {
		mSyncRefCount--; 
		DLog.d("", "Message sync ref count after dec:" + mSyncRefCount);
		return mSyncRefCount;

	}
}
