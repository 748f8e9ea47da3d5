/*
 * Moves one file into another folder, optionally under a new name, with all values stored as POST
 * parameters at construction. send adds the session headers and issues the request. A cancelled
 * call closes any stream and throws CancellationException. Otherwise the body is parsed with a
 * FileAnalysis, which yields either the File as it stands after the move or the server's error
 * code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class MoveFileRequest extends RestfulRequest<File> {

    private final static String ACTION_NAME = "moveFile.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/moveFile.action";

    /**
     *  移动文件
     * @param fileId 文件ID
     * @param destFileName 可以为空
     * @param destParentFolderId 目标文件夹ID
     */
    public MoveFileRequest(final long fileId, final String destFileName, final long destParentFolderId) {
        super("POST");

        this.setRequestParam("fileId", String.valueOf(fileId));

        // TextUtils.isEmpty treats null and "" alike, so either one omits destFileName; a
        // non-empty name such as "a.txt" is sent as is.
        if (!TextUtils.isEmpty(destFileName)) {
            this.setRequestParam("destFileName", destFileName);
        }
        // Always sent as decimal text, e.g. 42 becomes "42".
        this.setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
    }

    @Override
    @SneakyThrows
    public File send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // The stream is closed before throwing, so cancellation does not leave it open.
        if(mbCancelled){
            if (responseStream != null) {
                responseStream.close();
            }
            throw new CancellationException();
        }

        if ( responseStream == null ) {
            throw new ECloudResponseException("No response content!");
        } else {
            FileAnalysis analysis = new FileAnalysis();
            try {
                Analysis.parser(analysis, responseStream);
            } finally {
                responseStream.close();
            }

            // On success the File parsed from the reply is returned.
            if (analysis.succeeded()) {
                return analysis._file;
            } else {
                throw new ECloudResponseException(analysis._error._code, analysis._error._message);
            }
        }
    }
}
