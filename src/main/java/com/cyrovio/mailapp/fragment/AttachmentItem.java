/*
 * Per-row state: the wrapped cloud file or folder, selection, transfer state and task id.
 */
package com.cyrovio.mailapp.fragment;

public class AttachmentItem {
	Object item;
	boolean isFolder;
	boolean selected;
	
	/**
	 * -1 marks an item with no transfer recorded yet; AddDownloadTasksTask treats it as
	 * first-time.
	 */
	int transState = -1;
	
	long taskId;
}
