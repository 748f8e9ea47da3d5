/*
 * Starts as an empty list, so callers can iterate it without a null check.
 */
package com.cn21.ecloud.analysis.bean;

import java.util.ArrayList;

/**
 * 共享给我的文件列表.
 */
public class BeSharedFileList {
	public ArrayList<BeSharedFile> _beSharedFiles = new ArrayList<BeSharedFile>();
}
