/*
 * Moves one folder under another parent, optionally renaming it, with all values stored as POST
 * parameters at construction. send adds the session headers and issues the request. A cancelled
 * call closes any stream and throws CancellationException, and a missing body throws
 * ECloudResponseException. Otherwise a FolderAnalysis parses the reply, which yields either the
 * resulting Folder or the server's error code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class MoveFolderRequest extends RestfulRequest<Folder> {

    private final static String ACTION_NAME = "moveFolder.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/moveFolder.action";

    /**
     *移动目录
     * @param folderId 目录ID
     * @param destFolderName 目标目录名，可以空
     * @param destParentFolderId 目标目录ID
     */
    public MoveFolderRequest(final long folderId, final String destFolderName, final long destParentFolderId) {
        super("POST");
        this.setRequestParam("folderId", String.valueOf(folderId));

        // Both null and "" omit destFolderName; any non-empty name is sent unchanged.
        if (!TextUtils.isEmpty(destFolderName)) {
            this.setRequestParam("destFolderName", destFolderName);
        }
        // Always sent as decimal text, e.g. 7 becomes "7".
        this.setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
    }

    @Override
    @SneakyThrows
    public Folder send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // Checked before the body is used, and the stream is closed first, so a cancelled call
        // neither parses nor leaves the stream open.
        if(mbCancelled){
            if (responseStream != null) {
                responseStream.close();
            }
            throw new CancellationException();
        }

        if ( responseStream == null ) {
            throw new ECloudResponseException("No response content!");
        } else {
            FolderAnalysis analysis = new FolderAnalysis();
            try {
                Analysis.parser(analysis, responseStream);
            } finally {
                responseStream.close();
            }

            // On success the Folder parsed from the reply is returned.
            if (analysis.succeeded()) {
                return analysis._folder;
            } else {
                throw new ECloudResponseException(analysis._error._code, analysis._error._message);
            }
        }
    }
}
