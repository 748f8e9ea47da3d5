/*
 * Uploads a local file in three steps that run in order. It asks the server how much of the upload
 * record it already holds, PUTs the remaining bytes from that offset, then commits the record and
 * returns the resulting File. The body is read through UploadInputStream, which calls back into
 * reportProgress(), so traffic counting and throttled listener progress share the lastReported
 * fields. The status and commit requests get this client directly instead of going through
 * BaseApi.execute(), so they are never tracked as the current request.
 */
package com.cn21.ecloud.netapi.impl;

import android.net.Uri;
import android.util.Log;

import com.cn21.android.util.DebugLog;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.UploadResultInfo;
import com.cn21.ecloud.base.Constant;
import com.cn21.ecloud.netapi.Uploader;
import com.cn21.ecloud.netapi.UploadListener;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;
import com.cn21.ecloud.netapi.request.impl.UploadCommitRequest;
import com.cn21.ecloud.netapi.request.impl.GetUploadFileStatusRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

/**
 * 文件上传客户端实现类
 *
 */
public final class UploadClient extends BaseApi<ParamStore>
        implements Uploader {
    private UserSession session;

    /**
     * 创建实例
     *
     * @param session 用户登录session
     */
    public UploadClient(UserSession session) {
        this.session = session;
        params = new ParamStore();
        params.setConnTimeout(15000);
        params.setSendTimeout(20000);
        params.setRecvTimeout(60000);
        applyParams(super.params);
    }

    @Override
    public File upload(long uploadFileId, java.io.File file, String md5,
                            UploadListener listener) throws ECloudResponseException, IOException {
        UploadResultInfo urInfo = queryStatus(uploadFileId);
        long fileLen = file.length();
        // The PUT is skipped when the server already has the data, the file is empty, or the
        // server's received size has reached the file length. Completion and commit still follow.
        if (!urInfo._fileDataExists && fileLen > 0 && urInfo._size < fileLen) {
            HttpPut put = new HttpPut(urInfo._fileUploadUrl);
            Uri uri = Uri.parse(urInfo._fileUploadUrl);
            if (uri == null) {
                throw new IllegalArgumentException("url format error!");
            }
            String reqUri = uri.getPath();
            DebugLog.logDebug("Upload", "reqUri=" + reqUri);
            // The session header is built from the upload URL's path only.
            HelperUtil.addSessionHeader(put, session, reqUri);
            put.setHeader("Edrive-UploadFileId", String.valueOf(uploadFileId));
            put.setHeader("Edrive-UploadFileRange", String.valueOf(urInfo._size) + "-" + String.valueOf(fileLen - 1) + "/*");

            // Throttling is measured from the resume offset, so bytes already on the server don't
            // count toward the 16 KiB step. lastReportTime is not reset here and starts at 0, so
            // the first read of a new instance reports at once.
            lastReportedBytes = urInfo._size;
            RandomAccessFile raFile = new RandomAccessFile(file, "r");
            // The FileInputStream built on this file's descriptor shares its file pointer, so
            // reading starts at this offset.
            raFile.seek(urInfo._size);

            UploadInputStream upIn = new UploadInputStream(this, new FileInputStream(raFile.getFD()), urInfo._size, listener);
            InputStreamEntity body = new InputStreamEntity(upIn, fileLen - urInfo._size);
            put.setEntity(body);
            try {
                HttpResponse resp = client.execute(put);
                int code = resp.getStatusLine().getStatusCode();
                if (code < 200 || code >= 300) {
                    throw new HttpResponseException(code, resp.getStatusLine().getReasonPhrase());
                }

                //检查内容是否全部读取
                long lastReported = upIn.position;
                // Only logged; a short read does not fail the upload.
                if (lastReported != fileLen) {
                    Log.w(UploadClient.class.getSimpleName(), "Bytes read not equal to the file length! read:"
                            + lastReported + " file length:" + fileLen);
                }
                if (listener != null) {
                    listener.onProgress(this, lastReported, 0);
                }
            } finally {
                put.abort();
                // Closing the RandomAccessFile also closes the descriptor the upload stream reads
                // from.
                raFile.close();
            }
        }

        if (listener != null) {
            listener.onUploadComplete(this);
        }
        // Checked after onUploadComplete, so a cancelled upload still notifies completion but is
        // never committed.
        if (cancelled) {
            throw new CancellationException();
        }

        return commit(uploadFileId, urInfo._fileCommitUrl);
    }

    long lastReportedBytes;
    long lastReportTime;

    /**
     * Every read is added to the upload traffic count, listener or not. position is the offset before this
     * read, so the reported value trails by the latest chunk.
     */
    protected void reportProgress(long position, long readLen, UploadListener listener) {
        Constant.dataFlow.commitUploadBytes(readLen);
        if (listener != null) {
            long cTime = System.currentTimeMillis();
            // Example: with lastReportedBytes 1000, position 17384 is 16384 ahead, so it reports
            // and moves the mark to 17384.
            if (position - lastReportedBytes >= 16 * 1024 || cTime - lastReportTime >= 1500) {
                listener.onProgress(this, position, 0);
                DebugLog.logDebug("Upload", "Bytes upload: " + position);
                lastReportedBytes = position;
                lastReportTime = cTime;
            }
        }
    }

    private UploadResultInfo queryStatus(long uploadFileId) throws ECloudResponseException, IOException {
        GetUploadFileStatusRequest req = new GetUploadFileStatusRequest(uploadFileId);
        // Returns the server's received size, upload URL, commit URL and whether the file data
        // already exists.
        return req.setHttpClient(client).execute(session);
    }

    private com.cn21.ecloud.analysis.bean.File commit(long uploadFileId, String commitUrl)
            throws ECloudResponseException, IOException {
        UploadCommitRequest req = new UploadCommitRequest(uploadFileId, commitUrl);
        return req.setHttpClient(client).execute(session);
    }


    public void setSession(UserSession session) {
        reset();
        this.session = session;
    }

}
