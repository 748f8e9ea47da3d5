/*
 * Tracks one message's downloadable attachments and how many holders are using it. The constructor
 * walks the MIME tree once and creates an AttachmentProgress for each local attachment part that
 * has a name and a store-data header; later calls only search or update that fixed list. The
 * attachment list's monitor guards lookup, collection, cancellation and the idle check, while the
 * reference count uses this object's monitor. SyncRegistry adds a reference on every
 * getOrCreateMessage, and FolderSync drops the entry only once isIdle holds.
 */
package com.cn21.android.k9ext.sync;

import com.cn21.android.util.DebugLog;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;
import com.melletix.k9.mail.store.LocalStore.LocalAttachmentBodyPart;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于管理同步的消息及消息中的附件。
 * @note {@link MessageSync#incrementRefCount()} 应该和{@link MessageSync#decrementRefCount()}配套使用
 */
public class MessageSync {

	/**
	 * Filled only during construction; nothing adds to it later.
	 */
	private ArrayList<AttachmentProgress> attachments;
	private String uid;
	private long refCount;

	/**
	 * Constructor
	 * @param message 消息
	 */
	public MessageSync(Message message) {
		this.attachments = new ArrayList<AttachmentProgress>();
		this.uid = message.getUid();
		collectAttachments(message);
	}
	
	/**
	 * 收集附件
	 * @param part 消息体信息
	 */
	private void collectAttachments(Part part) {
		// Multipart bodies are walked recursively, so attachments at any nesting depth are found;
		// a part is examined as an attachment only when its body is not multipart.
		if (part.getBody() instanceof Multipart) {
			Multipart mp = (Multipart) part.getBody();
			for (int i = 0, count = mp.getCount(); i < count; i++) {
				Part bp = mp.getBodyPart(i);
				collectAttachments(bp);
			}
		} else if (part instanceof LocalAttachmentBodyPart) {
			try {
				String disposition = MimeUtility.unfoldAndDecode(part.getDisposition());
				String contentType = MimeUtility.unfoldAndDecode(part.getContentType());
				
				// The name comes from the content type's name parameter, falling back to the
				// disposition's filename; a part with neither is not tracked.
				String name = MimeUtility.getHeaderParameter(contentType, "name");
				
				// 如果名字为null，从disposition中提取名字
				if (name == null) {
					name = MimeUtility.getHeaderParameter(disposition, "filename");
				}
				
				// 确定实际文件名称
				if (name != null) {
					MimeUtility.getMimeTypeForViewing(part.getMimeType(), name);
					
					String[] attachmentId = null; 
					try {
						// The first value of this header becomes the attachment id that
						// findAttachment matches on; a part without the header is not tracked.
						attachmentId = part.getHeader("X-Android-Attachment-StoreData");
					} catch (MessagingException e) {
						e.printStackTrace();
					}
					if (attachmentId != null) {
						String storeData = attachmentId[0];
						this.attachments.add(new AttachmentProgress(this, storeData, part));
					}
				}
			} catch (Exception e) {
				// A failure while reading this part's headers skips only this part; the walk
				// continues with its siblings.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 按下载状态进行收集
	 * @param state  文件状态
	 * @param collected 收集者
	 * @return
	 */
	public int collectByState(int state, List<AttachmentInfo> collected) {
		// XXX: Synchronizations here may not proper here
		synchronized(this.attachments) {
			int count = 0;
			for (AttachmentProgress a : this.attachments) {
				// Compares status codes, not mode codes; each match adds a fresh snapshot and is
				// counted.
				if (a.getStatus() == state) {
					collected.add(a.toInfo());
					count++;
				}
			}
			return count;
		}
	}
	
	/**
	 * 查找指定id的附件进度
	 * @param attachmentId 附件id
	 * @return
	 */
	public AttachmentProgress findAttachment(String attachmentId) {
		// 通过遍历寻找附件id,可以进一步优化
		synchronized (this.attachments) {
			for (AttachmentProgress a : this.attachments) {
				// Linear search that returns the first progress whose id equals the argument, or
				// null when none does.
				if (a.getAttachmentId().equals(attachmentId)) {
					return a;
				}
			}
			return null;
		}
	}
	
	public void cancelAll() {
		synchronized (this.attachments) {
			for (AttachmentProgress a : this.attachments) {
				synchronized (a) {
					// Only the status changes; ProgressInputStream checks it before every read, so
					// a copy in progress stops with IOCancellationException at its next read.
					a.setStatus(AttachmentProgress.CANCEL_DOWNLOAD);
				}
			}
		}
	}
	
	/**
	 * 查看是否有附件还在下载
	 * @return 如果没有引用且所有附件都处于空闲返回true否则false
	 */
	public boolean isIdle() {
		synchronized (this.attachments) {
			// A message that still has references is never idle, whatever its attachments' state.
			if (this.refCount <= 0) {
				for (AttachmentProgress a : this.attachments) {
					synchronized (a) {
						// lastUpdate stays 0 until setStatus actually changes the status or
						// setLastUpdate sets it. For example, a new sync with one untouched
						// attachment and no references is still not idle.
						if(a.getLastUpdate() == 0){
							return false;
						}
						int state = a.getStatus();
						// An attachment that is still being fetched keeps the message from being idle.
						if (a.isDownloading()) {
							return false;
						}
						if(state == AttachmentProgress.IDLE){
							continue;
						}else{
							return false;
						}
					}
				}
				// Also reached when there are no attachments, so an unreferenced message without
				// attachments is idle.
				return true;
			}
			return false;
		}
	}
	public String getUid() {
		return uid;
	}

	public synchronized long incrementRefCount() {
		// Every getOrCreateMessage call adds one; each holder should balance it with
		// decrementRefCount.
		this.refCount += 1;
		DebugLog.logDebug("", "Message sync ref count after inc:" + this.refCount);
		return this.refCount;
	}

	public synchronized long decrementRefCount() {
		// There is no lower bound: an extra decrement makes the count negative, which isIdle still
		// treats as unreferenced.
		this.refCount -= 1;
		DebugLog.logDebug("", "Message sync ref count after dec:" + this.refCount);
		return this.refCount;
	}
}
