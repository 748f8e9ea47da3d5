/*
 * Declares the per-user platform calls, configured through BasicServiceParams, each able to throw
 * ECloudResponseException, IOException or CancellationException. Files and folders are addressed
 * by long ids and return File, Folder, FileList and similar beans. Other calls cover sharing and
 * microblog binding, the recycle bin, upload creation, status and commit, and account, feedback
 * and contact data. Upload calls connect by id: createUploadFile returns an UploadUrlInfo, while
 * getUploadFileStatus and commitUploadFile take an uploadFileId, the same kind of id
 * UploadService.upload takes.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.CheckSiginAnalysis;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;
import com.cn21.ecloud.analysis.bean.ContactsSummary;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.FileOnLineReadUrl;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.ShareFileList;
import com.cn21.ecloud.analysis.bean.UploadResultInfo;
import com.cn21.ecloud.analysis.bean.UploadUrlInfo;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.analysis.bean.WeiboBind;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

public interface PlatformService extends ECloudService<BasicServiceParams>
{
	/* 文件操作*/
	public void cancelShareFile(long fileId)throws ECloudResponseException, IOException,CancellationException;
	public String getMicroblogShareFileMsg(long fileId)throws ECloudResponseException, IOException,CancellationException;
	public void microblogShareFile(long fileId, String weiboBindId)throws ECloudResponseException, IOException,CancellationException;
	public void deleteFile(long fileId) throws ECloudResponseException, IOException,CancellationException;
	public void deleteFileFromRecycleBin(long fileId)throws ECloudResponseException, IOException,CancellationException;
	/**
	 * Takes the upload id and the file MD5 and returns a File bean.
	 */
	public File commitUploadFile(long uploadFileId, String fileMd5)throws ECloudResponseException, IOException,CancellationException;
	/**
	 * Of the two overloads, this one names a target folder id and the next omits it; both return a
	 * long.
	 */
	public long  restoreFileFromRecycleBin(long fileId, long targetFolderId)throws ECloudResponseException, IOException,CancellationException;
	public long restoreFileFromRecycleBin(long fileId)throws ECloudResponseException, IOException,CancellationException;
	public void shareFile(long fileId, String appKey, String shareType)throws ECloudResponseException, IOException,CancellationException;
	
	/**
	 * Type, media type, sort order and direction are passed as int codes; only listMediaFiles also
	 * takes a page size.
	 */
	public FileList listFiles(long folderId, int fileType, int mediaType, int orderBy, int descending, int pageNum)throws ECloudResponseException, IOException,CancellationException;	
	public FileList listMediaFiles(long folderId, int fileType, int mediaType, int orderBy, int descending, int pageNum, int pageSize)throws ECloudResponseException, IOException,CancellationException;
	public File renameFile(long fileId, String newFileName)throws ECloudResponseException, IOException,CancellationException;
	/**
	 * Move and copy name the source by folder id plus file name instead of a file id; moveFolder
	 * follows the same pattern.
	 */
	public File moveFile(long srcFolderId, String fileName, long targetFolderId)throws ECloudResponseException, IOException,CancellationException;
	public File copyFile(long srcFolderId, String srcFileName, long destFolderId)throws ECloudResponseException, IOException,CancellationException;
	/**
	 * srcFileId is a boxed Long, the only id here that can be null. The whole-file MD5, size,
	 * slice size and slice MD5 are passed with it.
	 */
	public UploadUrlInfo createUploadFile(long parentFolderId, Long srcFileId, String fileMd5,long fileSize, String fileMd5At, long sliceSize, String sliceMd5)throws ECloudResponseException, IOException,CancellationException;
	
	/* 上传文件及文件夹处理*/
	public UploadResultInfo getUploadFileStatus(long uploadFileId)throws ECloudResponseException, IOException,CancellationException;
	
	/* 文件夹操作*/
	
	public void deleteFolder(long folderId) throws ECloudResponseException, IOException,CancellationException;
	/**
	 * createFolder, renameFolder and moveFolder all return a Folder bean.
	 */
	public Folder createFolder(long parentFolderId, String folderName)throws ECloudResponseException, IOException,CancellationException;
	public Folder renameFolder(long folderId, String newFolderName)throws ECloudResponseException, IOException,CancellationException;
	public Folder moveFolder(long srcFolderId, String folderName, long targetFolderId)throws ECloudResponseException, IOException,CancellationException;
	
	/* 分享操作*/
	public List<WeiboBind> listMicroblogBind()throws ECloudResponseException, IOException,CancellationException;	
	/**
	 * The bind ids taken by unbindMicroblog and microblogShareFile are Strings, while file ids
	 * stay long.
	 */
	public boolean checkMicroblogBind()throws ECloudResponseException, IOException,CancellationException;	
	public void unbindMicroblog(String bindId)throws ECloudResponseException, IOException,CancellationException;
	public BeSharedFileList listBeSharedFiles()throws ECloudResponseException, IOException,CancellationException;	
	public ShareFileList listShareFiles()throws ECloudResponseException, IOException,CancellationException;
	/**
	 * Pages by number and size, unlike listBeSharedFiles and listShareFiles, which take no paging
	 * arguments.
	 */
	public FileList listRecycleBinFiles(int pageNum, int pageSize)throws ECloudResponseException, IOException,CancellationException;
	// 清空回收站
	public void emptyRecycleBin() throws ECloudResponseException, IOException,CancellationException;
	/* 用户操作*/
	public int userSignCheck()throws ECloudResponseException, IOException,CancellationException;
	
	/* 其它操作*/
	public void getSafeAccessKey()throws ECloudResponseException, IOException,CancellationException;	
	public UserInfo getUserInfo()throws ECloudResponseException, IOException,CancellationException;	
	public UserInfoExt getUserInfoExt()throws ECloudResponseException, IOException,CancellationException;	
	/**
	 * Sets one key/value pair per call and returns a UserInfoExt bean.
	 */
	public UserInfoExt updateUserInfoExt(String key, String value)throws ECloudResponseException, IOException,CancellationException;	
	public String getFileDownloadUrl(long fileId)throws ECloudResponseException, IOException,CancellationException;
    /**
     * Takes the file id as a String, whereas getFileDownloadUrl takes a long.
     */
    public FileOnLineReadUrl getFileOnLineUrl(String fileId) throws ECloudResponseException, IOException,CancellationException;	
   
    public void keepUserSession()throws ECloudResponseException, IOException,CancellationException;
	public void userVerifyApply(String contact)throws ECloudResponseException, IOException,CancellationException;	
	/**
	 * All eight arguments are Strings, so the compiler cannot catch a swapped order; callers must
	 * match the declaration exactly.
	 */
	public void feedback(String platform, String version, String systemVersion, String model, String contact,String comment,String deviceSerialId,String phoneNum)throws ECloudResponseException, IOException,CancellationException;	
	public void safeAccessKeyLogin(String safeAccessKey)throws ECloudResponseException, IOException,CancellationException;
	/**
	 * Returns a CheckSiginAnalysis, whereas userSignCheck returns a plain int.
	 */
	public CheckSiginAnalysis userSign(String sign, String clientTypeWrapper)throws ECloudResponseException, IOException,CancellationException;
	public ContactsSummary getContactsSummary()throws ECloudResponseException, IOException,CancellationException;
	/**
	 * Contacts are sent as one serialized string with a long operation type.
	 */
	public void contactsCommit(String contactsEntityListStr, long optype)throws ECloudResponseException, IOException,CancellationException;
}
