package com.cn21.sdk.ecloud.netapi;

import android.graphics.Bitmap;

import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.sdk.ecloud.netapi.bean.ListFiles;
import com.cn21.sdk.ecloud.netapi.bean.ShareLinkList;
import com.cn21.ecloud.analysis.bean.UploadUrlInfo;
import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;
import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;
import com.cn21.sdk.ecloud.netapi.bean.UserInfo;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;
import com.cn21.ecloud.analysis.CheckSiginAnalysis;
import com.cn21.ecloud.netapi.param.BasicServiceParams;

/**
 * 此接口用于文件相关的常用操作。
 * 
 */
public interface PlatformService extends ECloudService<BasicServiceParams>{
	/**
	 * Sort keys for the orderBy parameter of listFiles and searchFiles. Per the listFiles
	 * contract, several keys can be joined with "|" and are applied in that order; for example
	 * ORDERBY_FILESIZE + "|" + ORDERBY_FILENAME sorts by size, then by name. The descending flag
	 * is matched to the keys position by position, and when the counts differ only its first
	 * position is used. The server may override the key: for an image listing with no file type it
	 * forces rev. Without a key, filename is used.
	 */
	static final String 
		ORDERBY_FILENAME="filename",
		ORDERBY_FILESIZE="filesize",
		ORDERBY_LASTOPTIME="lastOpTime",//最后一次修改时间
		ORDERBY_CREATEDATE="createDate";//创建时间
	/**
	 * Media types filter search results, and icon options choose which icon, if any, comes with
	 * each entry. Both groups are plain ints with overlapping values; for example 1 is both
	 * MEDIATYPE_IMAGE and ICONOPTION_SMALL_SIZE. The compiler therefore cannot catch a constant
	 * from one group passed where the other is expected. listFiles and getFileInfo take the icon
	 * option as a primitive int, while searchFiles takes Integer, so only searchFiles can be given
	 * null for it.
	 */
	static final int
		MEDIATYPE_NONE=0,
		MEDIATYPE_IMAGE=1,
		MEDIATYPE_MUSIC=2,
		MEDIATYPE_VIDEO=3,
		MEDIATYPE_DOCUMENT=4,
		ICONOPTION_NONE=0,
		ICONOPTION_SMALL_SIZE=1,
		ICONOPTION_MEDIUM_SIZE=2,
		ICONOPTION_LARGE_SIZE=3;
	/**
	 * Continues the icon-option sequence after ICONOPTION_LARGE_SIZE. Its value 4 also equals
	 * MEDIATYPE_DOCUMENT, so the same overlap between the two groups applies.
	 */
	static final int
		ICONOPTION_600MAX_SIZE=4;//600X600
	
	/**
	 * 文件或者文件夹
	 */
	static final int
		FILETYPE_NONE=0,
		FILETYPE_FILE=1,
		FILETYPE_FOLDER=2;
	
	/**
	 * 查询文件或文件夹，根据name/size/lastOpTime排序
	 * @param fileType fileType查看文件可以为:{{@link #FILETYPE_NONE},{@link #FILETYPE_FILE},{@link #FILETYPE_FOLDER}},取空为FILETYPE_NONE
	 * @param dirId parentfolderid,为空的话根据filetype返回对应类型的（属于根节点下的）数据
	 * @param pageNum   页码 如果只希望查询根节点下的文件夹,file,查询的页码(非负)
	 * @param pageSize	页长, 设定每页多少数据
	 * @param iconOption 是否携带icon信息,只能为:{@link #ICONOPTION_NONE},{@link #ICONOPTION_SMALL_SIZE},{@link #ICONOPTION_MEDIUM_SIZE},{@link #ICONOPTION_LARGE_SIZE} 取空为ICONOPTION_NONE
	 * @param orderBy	根据name/size/lastOpTime/createDate/rev排序("|"分隔多个参数，按照参数顺序排序);当FileType为folder会生效;当fileType为F/A时,强制为createDate;当fileType为none且mediaType为image时,强制为rev;缺省为filename
	 * @param descending	排序规则,只能为true/false(升序/降序). 按照orderBy参数顺序,按位对应. 如果不对应,则取最前一位;取空为true;
	 * @param thumbWidth 返回缩略图的宽度, 不填为150,  如果上传的缩略图小于指定的宽度,则原图返回
	 * @param thumbHeight 返回缩略图的高度, 不填为150
	 * @return ListFiles 参照ListFiles
	 * @see ListFiles
	 * @see #ICONOPTION_NONE
	 * @see #ICONOPTION_SMALL_SIZE
	 * @see #ICONOPTION_LARGE_SIZE
	 */
	ListFiles listFiles(final Long dirId,final int pageNum, final int pageSize, final int fileType, final int iconOption, final String orderBy, final Boolean descending, final Integer thumbWidth, final Integer thumbHeight);
	
	/**
	 * 获取文件的信息
	 * @param fileId 传fileid
	 * @param fileType 文件类型 (file or folder)
	 * @param iconOptin 是否携带icon信息
	 * @see #ICONOPTION_NONE
	 * @see #ICONOPTION_SMALL_SIZE
	 * @see #ICONOPTION_LARGE_SIZE
	 * @return File:参照File类
	 * @see File
	 */
	File getFileInfo(final long fileId,final int fileType,final int iconOptin);
	
	/**
	 * @param fileId 传fileId
	 * @param fileType 文件类型 (file or folder)
	 * @param iconOptin 是否携带icon信息
	 * @see #ICONOPTION_NONE
	 * @see #ICONOPTION_SMALL_SIZE
	 * @see #ICONOPTION_LARGE_SIZE
	 * @return File:参照File类
	 * @see File
	 */
	File getFileInfo(final String fileId,final int fileType,final int iconOptin);
	
	/**
	 * 获取文件夹的信息
	 * @param folderId 文件夹id
	 * @return Folder
	 */
	Folder getFolderInfo(final long folderId);
	
	/**
	 * 获取文件夹的信息
	 * @param folderId 文件夹id
	 * @return Folder
	 */
	Folder getFolderInfo(final String folderId);
	
	/**
	 * 获取文件下载的url
	 * @param fileId 文件id
	 * @return 返回可下载的URL
	 * @throws ECloudResponseException 
	 */
	String getFileDownloadUrl(final long fileId);
	
	/**批量获取文件下载URL*/
	FileDownloadUrlList batchGetFileDownloadUrl(long[] fileIds, boolean hmac);
	
	/**
	 * 获取用户空间信息(帐户是否过期，使用的总内容和剩余内容)
	 * @return UserInfo
	 */
	UserInfo getUserInfo();
	
	/**
	 * 获取用户空间扩展信息(帐户是否过期，使用的总内容和剩余内容)
	 * @return UserInfoExt
	 */
	UserInfoExt getUserInfoExt();
	
	/**
	 * 删除文件
     * @param fileId file Id
     * @return void
     */
    void deleteFile(final long fileId);
    
    /**
     * 删除文件
     * @param fileId file Id
     * @param removeFlag 设定是否彻底删除
     * @return void
     */
    void deleteFile(final long fileId, final boolean removeFlag);
    
    /**
	 * 删除文件夹
	 * @param dirId 文件夹id
	 * @param removeFlag 设定是否彻底删除
	 * @return void
	 */
	void deleteFolder(final long dirId, final boolean removeFlag);
	
	/**
	 * 删除一个文件夹
	 * @param folderId 文件夹id
	 * @return void
	 */
	void deleteFolder(final long folderId);
	
    /**
     * @Title: createFolder 创建文件夹
     * @param @param dirId  父目录id
     * @param @param folderName 文件夹名字
     * @param @return
     * @return Folder  返回创建好的文件夹信息
     */
	Folder createFolder(Long dirId, String folderName);
	
	/**
     * @Title: createFolder 创建文件夹
     * @param @param dirId  父目录id
     * @param @param folderName 文件夹名字
     * @param @param descript 文件描述
     * @param @return
     * @return Folder  返回创建好的文件夹信息
     */
	Folder createFolder(Long dirId, String folderName, String descript);
	
	
	/**
	 * 重新命名文件
	 * @param srcFileId   要更改名字的文件id
	 * @param destFileName  改后的文件名
	 * @return 源文件重命名后生成的新文件
	 */
	File renameFile(final long srcFileId, final String destFileName);
	
	/**
	 * @Title: moveFile 移动文件
	 * @param @param srcFileId 要移动的目标文件id
	 * @param @param destFileName 移动后的文件名
	 * @param @param toDirId 移动到的目录id
	 * @param @return
	 * @return File  
	 */
	File moveFile(final long srcFileId, final String destFileName, final long toDirId);
	
	/**
	 * @Title: copyFile 拷贝文件
	 * @param @param srcFileId 要拷贝的文件id
	 * @param @param destFileName 拷贝后的文件名
	 * @param @param toDirId 拷贝到的目录id
	 * @param @return
	 * @return File  
	 */
	File copyFile(final long srcFileId, final String destFileName, final long toDirId);
	
	/**
	 * @Title: renameFolder 重命名文件夹
     * @param @param folderId 文件夹id
     * @param @param destFolderName 重命名后的文件夹名
	 * @param @return
	 * @return Folder
	 */
	Folder renameFolder(final long folderId, final String destFolderName);
	
	/**
	 * @Title: moveFolder 移动文件夹
	 * @param @param srcFolderId 源文件夹id
     * @param @param destFolderName 移动后的文件夹名
     * @param @param toDirId 移动到的目标文件夹下id
	 * @param @return
	 * @return Folder
	 */
	Folder moveFolder(final long srcFolderId, final String destFolderName, final long toDirId);
	
	/**
	 * 创建上传文件ID
	 * 
	 * @param parentFolderId 父文件夹id
	 * @param familyId 家庭共享组时有效，其他情况为null
	 * @param fullFileName 上传后的名称
	 * @param fileSize 文件总大小
	 * @param fileMd5 整个文件文件的md5
	 * @param sliceSize 文件分片大小
	 * @param sliceMd5 分片文件的md5
	 * @return UpLoadFile
	 * @throws ECloudResponseException
	 */
	UploadUrlInfo createUploadFile(final Long parentFolderId, final Long familyId, final String fullFileName, final long fileSize, final String fileMd5, final long sliceSize, final String sliceMd5);
	
	/**
	 * 提交上传完成
	 * 
	 * @param uploadFileId 上传文件id
	 * @param fileMd5 上传完成所有分片上传后总的md5
	 * @return 上传完成的文件
	 * @throws ECloudResponseException
	 */
	File commitUploadFile(final long uploadFileId, final String fileMd5);
	
	/**
	 * 获取文件上传状态
	 * 
	 * @param uploadFileId 上传文件id
	 * @return UploadFileStatus
	 */
	UploadFileStatus getUploadFileStatus(final long uploadFileId);
	
	/**创建分享链接*/
	ShareLinkList createShareLink(long[] fileIds);
	
	/**用户签到*/
	CheckSiginAnalysis userSign();
	
	/**
	 * 判断用户是否已经签到
	 */
	int userSignCheck();
	
	/**
	 * 上传头像文件
	 * @param file 本地头像文件
	 */
	UserInfoExt uploadUserHeadPortrait(final java.io.File file);
	
	/**上传头像*/
	UserInfoExt uploadUserHeadPortrait(Bitmap bitmap);
	
	/**批量获取用户头像*/
	UserExtList batchGetHeadPortrait(final String[] userIds);

	/**
	 * 全局搜索
	 * @param parentDriId 父目录id
	 * @param keyWord	关键词
	 * @param fileType	{@link #FILETYPE_FILE} {@link #FILETYPE_FOLDER} {@link #FILETYPE_NONE}
	 * @param mediaType {@link #MEDIATYPE_NONE} {@link #MEDIATYPE_IMAGE} {@link #MEDIATYPE_VIDEO} {@link #MEDIATYPE_MUSIC}
	 * @param iconOpt	{@link #ICONOPTION_LARGE_SIZE} {@link #ICONOPTION_MEDIUM_SIZE} {@link #ICONOPTION_SMALL_SIZE} {@link #ICONOPTION_NONE} 
	 * @param pageNum
	 * @param pageSize
	 * @param orderBy
	 * @param descending
	 * @param thumbWidth
	 * @param thumbHeight
	 * @return 搜索文件列表，参照ListFiles类
	 * @see ListFiles
	 */
	ListFiles searchFiles(final Long parentDriId, final String keyWord, final Integer fileType, final Integer mediaType, final Integer iconOpt, final Integer pageNum, final Integer pageSize, final String orderBy,
			final boolean descending, final Integer thumbWidth, final Integer thumbHeight);
}
