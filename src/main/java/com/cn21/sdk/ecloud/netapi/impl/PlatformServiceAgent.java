/*
 * Implements PlatformService for a cloud-storage client by turning each call into a matching
 * request object and passing it, with the held Session, to the inherited send method, whose result
 * is returned unchanged. The constructor sets the connect, send and receive timeouts from
 * ECloudConfig and applies them before any request can go out. Every request uses the single
 * session field, which resetSession replaces after calling reset. The only local logic is in the
 * head-portrait uploads: the file overload checks the file's size, decodes and scales the image to
 * 140x140, then hands it to the Bitmap overload, which checks the dimensions before sending.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn21.android.util.DLog;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.Session;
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
import com.cn21.ecloud.netapi.impl.AbstractECloudService;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.request.impl.BatchGetFileDownloadUrlRequest;
import com.cyrovio.mailapp.cloud189sdk.BatchGetHeadPortraitRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CommitUploadFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CopyFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CreateFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CreateShareLinkRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.CreateUploadFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.DeleteFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.DeleteFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetFileDownloadUrlRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetFileInfoRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetFolderInfoRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetUploadFileStatusRequest;
import com.cyrovio.mailapp.cloud189sdk.GetUserInfoExtRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.GetUserInfoRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.ListFilesRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.MoveFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.MoveFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.RenameFileRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.RenameFolderRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.SearchFilesRequest;
import com.cn21.sdk.ecloud.netapi.request.impl.UploadUserHeadPortraitRequest;
import com.cn21.ecloud.netapi.request.impl.UserSignCheckRequest;
import com.cn21.ecloud.netapi.request.impl.UserSignRequest;

/**
 * PlatformService实现类
 */
public final class PlatformServiceAgent extends AbstractECloudService<BasicServiceParams>
        implements PlatformService {

    private static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT; // 默认连接超时
    private static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT; // 默认发送超时
    private static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT; // 默认接收超时

    /**
     * Session passed as the second argument of every send in this class; it is set in the
     * constructor and replaced only by resetSession.
     */
    private Session mSession;

    /**
     * Builds the service parameters with the three default timeouts and applies them at once, so
     * the parameters are in place before the first request is sent.
     */
    public PlatformServiceAgent(Session session) {
        mSession = session;

        mParams = new BasicServiceParams();
        mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
        mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
        mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);

        this.applyServiceParams(mParams);
    }

    @Override
    public final FileDownloadUrlList batchGetFileDownloadUrl(
            long[] fileIdArray, boolean allowOnlineDown) {
        // The id array and the online-download flag are forwarded as given; this method does not
        // check them for null or emptiness.
        BatchGetFileDownloadUrlRequest params = new BatchGetFileDownloadUrlRequest(
                fileIdArray, allowOnlineDown);
        return this.send(params, this.mSession);
    }

    @Override
    public final UserExtList batchGetHeadPortrait(String[] userIdArray) {
        BatchGetHeadPortraitRequest params = new BatchGetHeadPortraitRequest(userIdArray);
        return this.send(params, this.mSession);
    }

    @Override
    public final File commitUploadFile(long uploadFileId, String fileMd5) {
        // Only the upload id and MD5 are supplied; the request's third argument is always null
        // here.
        CommitUploadFileRequest params = new CommitUploadFileRequest(
                uploadFileId, fileMd5, null);
        return this.send(params, this.mSession);
    }

    @Override
    public final File copyFile(long fileId, String destFileName,
                               long destParentFolderId) {
        CopyFileRequest params = new CopyFileRequest(fileId, destFileName,
                destParentFolderId);
        return this.send(params, this.mSession);
    }

    @Override
    public final Folder createFolder(Long parentFolderId,
                                     String newFolderName) {
        // Shorter overload with no relative path; the request receives null as its second
        // argument.
        CreateFolderRequest params = new CreateFolderRequest(
                parentFolderId, null, newFolderName);
        return this.send(params, this.mSession);
    }

    @Override
    public final Folder createFolder(Long parentFolderId,
                                     String newFolderName, String relativePath) {
        CreateFolderRequest params = new CreateFolderRequest(
                parentFolderId, newFolderName, relativePath);
        return this.send(params, this.mSession);
    }

    @Override
    public final UploadUrlInfo createUploadFile(Long parentFolderId,
                                             Long clientModify, String fileName, long fileSize,
                                             String fileMd5, long sliceSize, String sliceMd5) {
        CreateUploadFileRequest params = new CreateUploadFileRequest(
                parentFolderId, clientModify, fileName, fileSize, fileMd5,
                sliceSize, sliceMd5);
        return this.send(params, this.mSession);
    }

    @Override
    public final ShareLinkList createShareLink(long[] fileIdArray) {
        CreateShareLinkRequest params = new CreateShareLinkRequest(
                fileIdArray);
        return this.send(params, this.mSession);
    }

    @Override
    public final void deleteFile(long fileId) {
        // Same as deleteFile(fileId, false): this overload always sends finalOpt as false.
        DeleteFileRequest params = new DeleteFileRequest(fileId, false);
        this.send(params, this.mSession);
    }

    @Override
    public final void deleteFile(long fileId, boolean finalOpt) {
        DeleteFileRequest params = new DeleteFileRequest(fileId, finalOpt);
        this.send(params, this.mSession);
    }

    @Override
    public final void deleteFolder(long folderId) {
        // Same as deleteFolder(folderId, false): this overload always sends finalOpt as false.
        DeleteFolderRequest params = new DeleteFolderRequest(folderId, false);
        this.send(params, this.mSession);
    }

    @Override
    public final void deleteFolder(long folderId, boolean finalOpt) {
        DeleteFolderRequest params = new DeleteFolderRequest(folderId, finalOpt);
        this.send(params, this.mSession);
    }

    @Override
    public final String getFileDownloadUrl(long fileId) {
        GetFileDownloadUrlRequest params = new GetFileDownloadUrlRequest(
                fileId);
        return this.send(params, this.mSession);
    }

    @Override
    public final File getFileInfo(long fileId, int mediaType, int imageSize) {
        // Looks the file up by numeric id; the overload below builds the same request type from a
        // remote path instead.
        GetFileInfoRequest params = new GetFileInfoRequest(fileId, mediaType,
                imageSize);
        return this.send(params, this.mSession);
    }

    @Override
    public final File getFileInfo(String fileRemotePath, int mediaType, int imageSize) {
        GetFileInfoRequest params = new GetFileInfoRequest(fileRemotePath, mediaType,
                imageSize);
        return this.send(params, this.mSession);
    }

    @Override
    public final Folder getFolderInfo(long folderId) {
        // Looks the folder up by id; the next overload uses a path string instead.
        GetFolderInfoRequest params = new GetFolderInfoRequest(folderId);
        return this.send(params, this.mSession);
    }

    @Override
    public final Folder getFolderInfo(String folderPath) {
        GetFolderInfoRequest params = new GetFolderInfoRequest(folderPath);
        return this.send(params, this.mSession);
    }

    @Override
    public final UploadFileStatus getUploadFileStatus(long uploadFileId) {
        GetUploadFileStatusRequest params = new GetUploadFileStatusRequest(
                uploadFileId);
        return this.send(params, this.mSession);
    }

    @Override
    public final UserInfo getUserInfo() {
        GetUserInfoRequest params = new GetUserInfoRequest();
        return this.send(params, this.mSession);
    }

    @Override
    public final UserInfoExt getUserInfoExt() {
        GetUserInfoExtRequest params = new GetUserInfoExtRequest();
        return this.send(params, this.mSession);
    }

    @Override
    public final ListFiles listFiles(Long folderId, int iconOption, int mediaType,
                                     int orderBy, int orderType, String filePattern,
                                     Boolean recursive, Integer pageNum, Integer pageSize) {
        // The request's second argument is fixed at 0 and the other nine arguments are forwarded
        // in order; recursive, pageNum and pageSize are boxed, so null reaches the request
        // unchanged.
        ListFilesRequest params = new ListFilesRequest(folderId, 0,
                iconOption, mediaType, orderBy, orderType,
                filePattern, recursive, pageNum, pageSize);
        return this.send(params, this.mSession);
    }

    @Override
    public final File moveFile(long fileId, String destFileName, long destParentFolderId) {
        MoveFileRequest params = new MoveFileRequest(fileId, destFileName,
                destParentFolderId);
        return this.send(params, this.mSession);
    }

    @Override
    public final Folder moveFolder(long folderId, String destFolderName,
                                   long destParentFolderId) {
        MoveFolderRequest params = new MoveFolderRequest(folderId,
                destFolderName, destParentFolderId);
        return this.send(params, this.mSession);
    }

    @Override
    public final File renameFile(long fileId, String destFileName) {
        RenameFileRequest params = new RenameFileRequest(fileId, destFileName);
        return this.send(params, this.mSession);
    }

    @Override
    public final Folder renameFolder(long folderId, String destFolderName) {
        RenameFolderRequest params = new RenameFolderRequest(folderId,
                destFolderName);
        return this.send(params, this.mSession);
    }

    public final void resetSession(Session session) {
        // reset() runs first, so the base service is cleared before the new session is stored;
        // every later send uses the new session.
        this.reset();
        this.mSession = session;
    }

    @Override
    public final ListFiles searchFiles(Long folderId, String fileNamePattern, Integer withAttr,
                                       Integer orderBy, Integer orderSort, Integer offset, Integer fileCount,
                                       String mediaType, boolean containSmallMedia,
                                       Integer resRange, Integer filterAttributeAndVersion) {
        // All eleven arguments go to the request in the order received; no defaults are filled in
        // here.
        SearchFilesRequest params = new SearchFilesRequest(folderId,
                fileNamePattern, withAttr, orderBy, orderSort, offset,
                fileCount, mediaType, containSmallMedia, resRange,
                filterAttributeAndVersion);
        return this.send(params, this.mSession);
    }

    @Override
    public final UserInfoExt uploadUserHeadPortrait(Bitmap bitmap) {
        // A null bitmap is rejected before its size is read.
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap is null");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        DLog.i("uploadUserHeadPortrait", "width=" + width + " height=" + height);
        // Only exact 140x140 passes: a 140x141 bitmap throws. Although the message mentions 128KB,
        // only the dimensions are checked in this overload.
        if (width != 140 || height != 140) {
            throw new IllegalArgumentException("the resolution of bitmap must 140x140 and size <= 128KB");
        }

        UploadUserHeadPortraitRequest params = new UploadUserHeadPortraitRequest(bitmap);
        return this.send(params, this.mSession);
    }

    @Override
    public final UserInfoExt uploadUserHeadPortrait(java.io.File file) {
        // Rejects a null or missing file before its length is read.
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException("file is null or file is not exist");
        }
        long fileSize = file.length();
        // The limit is 128 * 1024 = 131072 bytes: a file of exactly 131072 bytes passes, and
        // 131073 bytes throws.
        if (fileSize > 128 * 1024) {
            throw new IllegalArgumentException("the size of file too large and must < 128KB");
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空，但此时宽高已经设置到了options中了。
         */
        bitmapOptions.inJustDecodeBounds = true;
        // In bounds-only mode this returns no pixels; only outWidth and outHeight are read from
        // the options afterwards.
        Bitmap orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOptions);

        /**
         * 按目标尺寸140x140计算采样率
         */
        int caleSize = (bitmapOptions.outWidth / 140 + bitmapOptions.outHeight / 140) / 2;

        // Worked case: a 1120x560 source gives (1120/140 + 560/140) / 2 = (8 + 4) / 2 = 6. A
        // source under 140 on both sides gives 0, which Android treats like 1, so no subsampling
        // happens.
        bitmapOptions.inSampleSize = caleSize;
        bitmapOptions.inJustDecodeBounds = false;

        // The second decode, with inJustDecodeBounds now false, loads the real pixels at the
        // chosen sample size.
        orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapOptions);

        // Forces exactly 140x140 so the Bitmap overload's dimension check passes; a non-square
        // source is stretched, because the aspect ratio is not kept.
        Bitmap bitmap = Bitmap.createScaledBitmap(orgBitmap, 140, 140, true);

        // Frees the intermediate decode right away, unless scaling returned that same bitmap.
        if (bitmap != orgBitmap) {
            orgBitmap.recycle();
        }

        // Delegates to the Bitmap overload, which checks the dimensions again and sends the
        // request.
        return this.uploadUserHeadPortrait(bitmap);
    }

    @Override
    public final CheckSiginAnalysis userSign() {
        // Both request arguments are null; the call sends no values of its own.
        UserSignRequest params = new UserSignRequest(null, null);
        return this.send(params, this.mSession);
    }

    @Override
    public final int userSignCheck() {
        // The int result comes straight from send; this method does not interpret it.
        UserSignCheckRequest params = new UserSignCheckRequest();
        return this.send(params, this.mSession);
    }
}
