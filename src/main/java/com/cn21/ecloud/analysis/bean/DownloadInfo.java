/*
 * Holder for a download URL and a file id, both kept as strings.
 */
package com.cn21.ecloud.analysis.bean;

public class DownloadInfo {
	public String _fileDownloadUrl;
	public String _fileid;
}
