/*
 * Gives each account-bound cloud-storage operation a thin wrapper that builds a new request object
 * from the caller's arguments and passes it, together with the session in mSession, to the
 * inherited send. The constructor stores the session, fills a new BasicServiceParams with three
 * default timeouts and applies it. resetSession calls reset and then swaps in another session.
 * Apart from the session and the params, the calls share no state: no request object is reused.
 * Methods declared void drop whatever send returns, so they report failure only through the thrown
 * exceptions. The other methods return send's result directly as their declared type.
 */
package com.cn21.ecloud.netapi.impl;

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
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.request.impl.CancelShareFileRequest;
import com.cn21.ecloud.netapi.request.impl.CheckMicroblogBindRequest;
import com.cn21.ecloud.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.ecloud.netapi.request.impl.ContactsCommitRequest;
import com.cn21.ecloud.netapi.request.impl.CopyFileRequest;
import com.cn21.ecloud.netapi.request.impl.CreateFolderRequest;
import com.cn21.ecloud.netapi.request.impl.CreateUploadFileRequest;
import com.cn21.ecloud.netapi.request.impl.DeleteFileFromRecycleBinRequest;
import com.cn21.ecloud.netapi.request.impl.DeleteFileRequest;
import com.cn21.ecloud.netapi.request.impl.DeleteFolderRequest;
import com.cn21.ecloud.netapi.request.impl.EmptyRecycleBinRequest;
import com.cn21.ecloud.netapi.request.impl.FeedbackRequest;
import com.cn21.ecloud.netapi.request.impl.GetContactsSummaryRequest;
import com.cn21.ecloud.netapi.request.impl.GetFileDownloadUrlRequest;
import com.cn21.ecloud.netapi.request.impl.GetFileOnLineUrlRequest;
import com.cn21.ecloud.netapi.request.impl.GetMicroblogShareFileMsgRequest;
import com.cn21.ecloud.netapi.request.impl.GetSafeAccessKeyRequest;
import com.cn21.ecloud.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.ecloud.netapi.request.impl.GetUserInfoExtRequest;
import com.cn21.ecloud.netapi.request.impl.GetUserInfoRequest;
import com.cn21.ecloud.netapi.request.impl.KeepUserSessionRequest;
import com.cn21.ecloud.netapi.request.impl.ListBeShareFilesRequest;
import com.cn21.ecloud.netapi.request.impl.ListFilesRequest;
import com.cn21.ecloud.netapi.request.impl.ListMediaFilesRequest;
import com.cn21.ecloud.netapi.request.impl.ListMicroblogBindRequest;
import com.cn21.ecloud.netapi.request.impl.ListRecycleBinFilesRequest;
import com.cn21.ecloud.netapi.request.impl.ListShareFilesRequest;
import com.cn21.ecloud.netapi.request.impl.MicroblogShareFileRequest;
import com.cn21.ecloud.netapi.request.impl.MoveFileRequest;
import com.cn21.ecloud.netapi.request.impl.MoveFolderRequest;
import com.cn21.ecloud.netapi.request.impl.RenameFileRequest;
import com.cn21.ecloud.netapi.request.impl.RenameFolderRequest;
import com.cn21.ecloud.netapi.request.impl.RestoreFileFromRecycleBinRequest;
import com.cn21.ecloud.netapi.request.impl.SafeAccessKeyLoginRequest;
import com.cn21.ecloud.netapi.request.impl.ShareFileRequest;
import com.cn21.ecloud.netapi.request.impl.UnbindMicroblogRequest;
import com.cn21.ecloud.netapi.request.impl.UpdateUserInfoExtRequest;
import com.cn21.ecloud.netapi.request.impl.UserSignCheckRequest;
import com.cn21.ecloud.netapi.request.impl.UserSignRequest;
import com.cn21.ecloud.netapi.request.impl.UserVerifyApplyRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 与登录用户账号有关的各种接口封装类.
 */
public final class PlatformServiceAgent extends AbstractECloudService<BasicServiceParams> implements PlatformService {

	/**
	 * Default connect timeout, 15000. The constructor copies it into BasicServiceParams before the
	 * params are applied, so it is a default for this agent and is not used directly anywhere
	 * else.
	 */
	private static final int DEFAULT_CONN_TIME_OUT = 15000;
	/**
	 * Default send timeout, 20000. It sits between the connect value and the receive value and
	 * goes into the params the same way.
	 */
	private static final int DEFAULT_SEND_TIME_OUT = 20000;
	/**
	 * Default receive timeout, 30000, the largest of the three. It is set last among the setters,
	 * just before applyServiceParams runs.
	 */
	private static final int DEFAULT_RECV_TIME_OUT = 30000;
	
	/**
	 * The session handed to every send call in this class. It is not final, so resetSession can
	 * replace it, and every request built after a reset goes out with the new session. Nothing
	 * here checks it for null.
	 */
	private Session mSession;
	
	/**
	 * The steps run in a fixed order: store the session, build new params, set all three timeouts,
	 * then apply. Because of that order, applyServiceParams receives params that already hold
	 * 15000, 20000 and 30000.
	 */
	public PlatformServiceAgent(Session session) {
		mSession = session;
		// mParams is inherited. Each agent gets its own new BasicServiceParams here rather than
		// sharing one with another instance.
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
		mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
		mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
		applyServiceParams(mParams);
	}

	/**
	 * 重置相关的成员
	 * @param session 新的Session对象
	 */
	public void resetSession(Session session) {
		// reset runs first and the field is reassigned afterwards. Any request sent after this
		// method returns therefore uses the new session.
		reset();
		mSession = session;
	}

	/**
	 * 获取账号用户相关信息.
	 */
	@Override
	public UserInfo getUserInfo() throws ECloudResponseException, IOException, CancellationException {
		// A new request is created on every call and never reused, so two calls do not share
		// request state.
		GetUserInfoRequest request = new GetUserInfoRequest();
		return send(request, mSession);
	}
	
	/**
	 * 列取指定folder文件列表(不包括文件夹).
	 * @param folderId 父文件夹ID
	 * @param recursive 是否递归标识 
	 * @param fileType 详见fileOrder
	 * @param iconOption 是否获取文件图标
	 * @param mediaType 媒体类型
	 * @param mediaAttr 保留字段：是否加密图片
	 * @return
	 */
	@Override
	public FileList listFiles(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr) throws ECloudResponseException, IOException, CancellationException {
		// The arguments go to the request in the same order as this method's signature, with
		// fileType third. listMediaFiles takes a different set: it has pageNum and pageSize but no
		// fileType.
		ListFilesRequest request = new ListFilesRequest(folderId, recursive, fileType, iconOption, mediaType, mediaAttr);
		return send(request, mSession);
	}
	
	/**
	 * 列取指定folder文件列表(不包括文件夹).
	 * @param folderId 父文件夹ID
	 * @param recursive 是否递归标识 
	 * @param iconOption 是否获取文件图标
	 * @param mediaType 媒体类型
	 * @param mediaAttr 保留字段：是否加密图片
	 * @param pageNum 页号
	 * @param pageSize 单页大小
	 * @return
	 */
	@Override
	public FileList listMediaFiles(long folderId, int recursive, int iconOption, int mediaType, int mediaAttr, int pageNum, int pageSize)
	    	throws ECloudResponseException, IOException, CancellationException {
		// pageNum and pageSize are passed unchanged as the last two arguments. This method applies
		// no range check, so any values, including zero or negative ones, reach the request as
		// given.
		ListMediaFilesRequest request = new ListMediaFilesRequest(folderId, recursive, iconOption, mediaType, mediaAttr, pageNum, pageSize);
		return send(request, mSession);
	}

	/**
	 * 获取文件下载地址.
	 * @param fileId 文件ID
	 * @return
	 */
	@Override
	public String getFileDownloadUrl(long fileId) throws ECloudResponseException, IOException, CancellationException {
		// The download URL string comes back from send as it is, with no post-processing here.
		GetFileDownloadUrlRequest request = new GetFileDownloadUrlRequest(fileId);
		return send(request, mSession);
	}

	/**
	 * 新建文件夹.
	 * @param parentFolderId 父文件夹ID
	 * @param folderName 待新建文件名
	 * @return
	 */
	@Override
	public Folder createFolder(long parentFolderId, String folderName) throws ECloudResponseException, IOException, CancellationException {
		CreateFolderRequest request = new CreateFolderRequest(parentFolderId, folderName);
		return send(request, mSession);
	}

	/**
	 * 创建上传文件对象.
	 * @param parentFolderId 父文件夹ID
	 * @param baseFileId 新版本文件号覆盖旧版本时不为0，否则为0
	 * @param fileName 文件名
	 * @param size 文件大小
	 * @param md5 文件MD5
	 * @param lastWriteTime 文件上次修改时间
	 * @param localPath
	 * @return
	 */
	@Override
	public UploadUrlInfo createUploadFile(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWriteTime, String localPath) throws ECloudResponseException, IOException, CancellationException {
		// baseFileId is a boxed Long, so a null is passed on unchanged, alongside the documented
		// convention of 0 when no older version is being overwritten. The other six values also go
		// through unchanged.
		CreateUploadFileRequest request = new CreateUploadFileRequest(parentFolderId, baseFileId, fileName, size, md5, lastWriteTime, localPath);
		return send(request, mSession);
	}
	
	/**
	 * 获取文件上传状态.
	 * @param uploadFileId 上传文件ID
	 * @return
	 */
	@Override
	public UploadResultInfo getUploadFileStatus(long uploadFileId) throws ECloudResponseException, IOException, CancellationException {
		// uploadFileId identifies one upload. commitUploadFile takes the same kind of id.
		GetUploadFileStatusRequest request = new GetUploadFileStatusRequest(uploadFileId);
		return send(request, mSession);
	}
	
	/**
	 * 提交上传文件.
	 * @param uploadFileId 上传文件ID
	 * @param fileCommitUrl 提交地址
	 * @return
	 */
	@Override
	public File commitUploadFile(long uploadFileId, String fileCommitUrl) throws ECloudResponseException, IOException, CancellationException {
		// Both the upload id and the commit URL come from the caller. This method does not check
		// that the upload has finished before committing.
		CommitUploadFileRequest request = new CommitUploadFileRequest(uploadFileId, fileCommitUrl);
		return send(request, mSession);
	}

	/**
	 * 重命名文件夹.
	 * @param folderId 待重命名的文件夹ID
	 * @param destFolderName 指定目标文件夹名字
	 * @return
	 */
	@Override
	public Folder renameFolder(long folderId, String destFolderName) throws ECloudResponseException, IOException, CancellationException {
		// A rename takes only the folder id and the new name. To change the parent folder as well,
		// use moveFolder.
		RenameFolderRequest request = new RenameFolderRequest(folderId, destFolderName);
		return send(request, mSession);
	}

	/**
	 * 重命名文件.
	 * @param fileId 待重命名的文件ID
	 * @param destFileName 指定目标文件名字
	 * @return
	 */
	@Override
	public File renameFile(long fileId, String destFileName) throws ECloudResponseException, IOException, CancellationException {
		RenameFileRequest request = new RenameFileRequest(fileId, destFileName);
		return send(request, mSession);
	}
	
	/**
	 * 移动文件夹（包含重命名）.
	 * @param folderId 待移动（重命名）的文件夹ID
	 * @param destFolderName 指定目标文件夹名字
	 * @param destParentFolderId 指定目标父文件夹ID
	 * @return
	 */
	@Override
	public Folder moveFolder(long folderId, String destFolderName, long destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
		// The new name and the destination parent are sent in one request, so a single call can
		// both move and rename a folder.
		MoveFolderRequest request = new MoveFolderRequest(folderId, destFolderName, destParentFolderId);
		return send(request, mSession);
	}
	
	/**
	 * 移动文件（包含重命名）.
	 * @param fileId 待移动（重命名）的文件ID
	 * @param destFileName 指定目标文件名字
	 * @param destParentFolderId 指定目标父文件夹ID
	 * @return
	 */
	@Override
	public File moveFile(long fileId, String destFileName, long destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
		// Takes arguments in the same order as moveFolder: id, then the new name, then the
		// destination parent id.
		MoveFileRequest request = new MoveFileRequest(fileId, destFileName, destParentFolderId);
		return send(request, mSession);
	}

	/**
	 * 拷贝文件（包含重命名）.
	 * @param fileId 待拷贝（重命名）的文件ID
	 * @param destFileName 指定目标文件名字
	 * @param destParentFolderId 指定目标父文件夹ID
	 * @return
	 */
	@Override
	public File copyFile(long fileId, String destFileName, long destParentFolderId) throws ECloudResponseException, IOException, CancellationException {
		// Takes the same argument order as moveFile. The returned File is whatever the copy
		// request yields through send.
		CopyFileRequest request = new CopyFileRequest(fileId, destFileName, destParentFolderId);
		return send(request, mSession);
	}

	/**
	 * 删除文件夹.
	 * @param folderId 待删除文件夹的ID
	 */
	@Override
	public void deleteFolder(long folderId) throws ECloudResponseException, IOException, CancellationException {
		// Returns nothing. The value from send is discarded, so success is signalled only by
		// returning without an exception.
		DeleteFolderRequest request = new DeleteFolderRequest(folderId);
		send(request, mSession);
	}

	/**
	 * 删除文件.
	 * @param fileId 待删除文件的ID
	 */
	@Override
	public void deleteFile(long fileId) throws ECloudResponseException, IOException, CancellationException {
		DeleteFileRequest request = new DeleteFileRequest(fileId);
		send(request, mSession);
	}

	/**
	 * 列取已删除文件列表
	 * @param pageNum 页号
	 * @param pageSize 单页大小
	 * @return
	 */
	@Override
	public FileList listRecycleBinFiles(int pageNum, int pageSize) throws ECloudResponseException, IOException, CancellationException {
		// The recycle bin listing is paged with pageNum and pageSize, which are passed through
		// unchecked, just as in listMediaFiles.
		ListRecycleBinFilesRequest request = new ListRecycleBinFilesRequest(pageNum, pageSize);
		return send(request, mSession);
	}

	/**
	 * 清空回收站
	 */
	@Override
	public void emptyRecycleBin() throws ECloudResponseException, IOException, CancellationException {
		// Takes no arguments. The whole operation is identified by the request type and the
		// session.
		EmptyRecycleBinRequest request = new EmptyRecycleBinRequest();
		send(request, mSession);
	}
	
	/**
	 * 永久删除回收站中的文件
	 * @param fileId 待删除文件的ID
	 */
	@Override
	public void deleteFileFromRecycleBin(long fileId) throws ECloudResponseException, IOException, CancellationException {
		DeleteFileFromRecycleBinRequest request = new DeleteFileFromRecycleBinRequest(fileId);
		send(request, mSession);
	}
	
	/**
	 * 恢复回收站中的文件.
	 * @param destParentFolderId 恢复至目标父文件夹的ID
	 * @param fileId 待恢复文件的ID
	 * @return
	 */
	@Override
	public long restoreFileFromRecycleBin(long destParentFolderId, long fileId) throws ECloudResponseException, IOException, CancellationException {
		// This overload names a destination parent folder. The other overload sends only the file
		// id and leaves the target to that request.
		RestoreFileFromRecycleBinRequest request = new RestoreFileFromRecycleBinRequest(destParentFolderId, fileId);
		return send(request, mSession);
	}
	
	/**
	 * 恢复回收站中的文件.
	 * @param fileId 待恢复文件的ID
	 * @return
	 */
	@Override
	public long restoreFileFromRecycleBin(long fileId) throws ECloudResponseException, IOException, CancellationException {
		// This overload takes only the file id. The long result is returned directly from send.
		RestoreFileFromRecycleBinRequest request = new RestoreFileFromRecycleBinRequest(fileId);
		return send(request, mSession);
	}

	/**
	 * 获取已分享文件.
	 */
	@Override
	public ShareFileList listShareFiles() throws ECloudResponseException, IOException, CancellationException {
		ListShareFilesRequest request = new ListShareFilesRequest();
		return send(request, mSession);
	}
	
	/**
	 * 获取被分享文件列表.
	 */
	@Override
	public BeSharedFileList listBeSharedFiles() throws ECloudResponseException, IOException, CancellationException {
		ListBeShareFilesRequest request = new ListBeShareFilesRequest();
		return send(request, mSession);
	}
	
	/**
	 * 分享文件.
	 * @param fileId 被分享文件或文件夹的ID
	 * @param shareMobile 分享对象被指定的手机号
	 * @param shareEmail 分享对象被指定的邮箱
	 */
	@Override
	public void shareFile(long fileId, String shareMobile, String shareEmail) throws ECloudResponseException, IOException, CancellationException {
		// Both contact fields go to the request as given. This method does not check whether
		// either is null or empty.
		ShareFileRequest request = new ShareFileRequest(fileId, shareMobile, shareEmail);
		send(request, mSession);
	}

	/**
	 * 取消分享文件
	 * @param fileId 要取消分享的文件或文件夹的ID
	 * @throws ECloudResponseException
	 */
	@Override
	public void cancelShareFile(long fileId) throws ECloudResponseException, IOException, CancellationException{
		CancelShareFileRequest request = new CancelShareFileRequest(fileId);
		send(request, mSession);
	}
	
	/**
	 * 查询用户当前签到情况.
	 */
	@Override
	public int userSignCheck() throws ECloudResponseException, IOException, CancellationException {
		// The check result comes back as an int from send. This method does not interpret it.
		UserSignCheckRequest request = new UserSignCheckRequest();
		return send(request, mSession);
	}
	
	/**
	 * 签到增加用户空间
	 */
	@Override
	public CheckSiginAnalysis userSign(String clientType,String Version) throws ECloudResponseException, IOException, CancellationException{
		// clientType and the parameter named Version are passed unchanged. The parsed result of
		// send is returned.
		UserSignRequest request = new UserSignRequest(clientType,Version);
		return send(request,mSession);
	}
	
	/**
	 * 得到在线阅读的地址免登陆URL
	 */
	@Override
	public FileOnLineReadUrl getFileOnLineUrl(String file_downloadurl) throws ECloudResponseException, IOException, CancellationException{
		// The argument is a download URL string, which is handed to the request unchanged.
		GetFileOnLineUrlRequest request=new GetFileOnLineUrlRequest(file_downloadurl);
		return send(request,mSession);
	}
	
    /**
     * 获取用户扩展信息
     */
	@Override
	public UserInfoExt getUserInfoExt() 
			throws ECloudResponseException, IOException, CancellationException{
		GetUserInfoExtRequest request=new GetUserInfoExtRequest();
		return send(request,mSession);
	}
	
	/**
     * 更新用户扩展信息
     */
	@Override
	public UserInfoExt updateUserInfoExt(String mobilePhone,String maskCode) 
			throws ECloudResponseException, IOException, CancellationException{
		// The phone number and maskCode are sent together in one request. The updated extended
		// info is returned.
		UpdateUserInfoExtRequest request=new UpdateUserInfoExtRequest(mobilePhone,maskCode);
		return send(request,mSession);
	}
	
	 /**
     * 用户通过短信获取认证码
     */
	@Override
	public void userVerifyApply(String mobilePhone) 
			throws ECloudResponseException, IOException, CancellationException{
		// The request is built inline, and send's result is discarded because the method returns
		// void.
		send(new UserVerifyApplyRequest(mobilePhone),mSession);
	}
	
	/**
     * 获取安全接入码
     */
	@Override
	public void getSafeAccessKey() 
			throws ECloudResponseException, IOException, CancellationException{
		// This method is declared void, so whatever send produces for this request is discarded
		// and nothing is returned to the caller.
		send(new GetSafeAccessKeyRequest(),mSession);
	}
	 
    /**
     * 安全接入码登录
     */
	@Override
	public void safeAccessKeyLogin(String accessKey) 
			throws ECloudResponseException, IOException, CancellationException{
		// The access key is sent along with the current mSession, like every other call in this
		// class.
		send(new SafeAccessKeyLoginRequest(accessKey),mSession);
	}

	/**
     * 意见反馈提交
     */
	@Override
	public void feedback(String client_type, String net_work, String telecomsOperator,
			String alias, String hand_no, String email, String qq_num,String fback_content) 
					throws ECloudResponseException, IOException, CancellationException{
		// All eight strings are passed in the same order as the parameters. None are checked here.
		FeedbackRequest request=new FeedbackRequest(client_type,net_work,telecomsOperator,alias,hand_no,email,qq_num,fback_content);
		send(request,mSession);
	}
	
	/**
	 * 获取用户通信录信息
	 */
	@Override
	public ContactsSummary getContactsSummary() throws ECloudResponseException, IOException, CancellationException{
		GetContactsSummaryRequest request=new GetContactsSummaryRequest();
		return send(request,mSession);
	}
	
	/**
	 * 通信录提交
	 */
	@Override
	public void contactsCommit(String mode, long fileId) 
			throws ECloudResponseException,IOException, CancellationException{
		// mode and fileId are forwarded unchanged. The outcome is signalled only through
		// exceptions.
		ContactsCommitRequest request=new ContactsCommitRequest(mode,fileId);
		send(request,mSession);
	}

	/**
	 * 获取用户所绑定的微博
	 * @return
	 * @throws ECloudResponseException 
	 * @throws IOException 
	 * @throws CancellationException 
	 */
	@Override
	public List<WeiboBind> listMicroblogBind() throws ECloudResponseException, IOException, CancellationException {
		// The list from send is returned directly, with no copying or filtering here.
		return send(new ListMicroblogBindRequest(), mSession);
	}
	
	/**
	 * 确认用户微博绑定信息
	 * @return
	 * @throws ECloudResponseException 
	 * @throws IOException 
	 * @throws CancellationException 
	 */
	@Override
	public boolean checkMicroblogBind() throws ECloudResponseException, IOException, CancellationException {
		CheckMicroblogBindRequest request = new CheckMicroblogBindRequest();
		// The boolean comes straight from send.
		return send(request, mSession);
	}
	
	/**
	 * 解除用户微博绑定
	 */
	@Override
	public void unbindMicroblog(String bindType) throws ECloudResponseException, IOException, CancellationException {
		UnbindMicroblogRequest request = new UnbindMicroblogRequest(bindType);
		// bindType selects which binding to remove and is passed through unchanged.
		send(request, mSession);
	}

	@Override
	public String getMicroblogShareFileMsg(long fileId) throws ECloudResponseException, IOException, CancellationException {
		// The message string for the file is returned exactly as send yields it.
		GetMicroblogShareFileMsgRequest request = new GetMicroblogShareFileMsgRequest(fileId);
		return send(request, mSession);
	}

	@Override
	public void microblogShareFile(long fileId, String statusmsg) throws ECloudResponseException, IOException, CancellationException {
		// The caller-supplied status text and the file id go into one request. Nothing is
		// returned.
		MicroblogShareFileRequest request = new MicroblogShareFileRequest(fileId, statusmsg);
		send(request, mSession);
	}
	
	/**
	 * 心跳
	 */
	@Override
	public void keepUserSession()throws ECloudResponseException, IOException, CancellationException{
		// Takes no arguments and is sent with mSession. After resetSession, it keeps the newly set
		// session alive.
		KeepUserSessionRequest request = new KeepUserSessionRequest();
		send(request, mSession);
	}

	
}
