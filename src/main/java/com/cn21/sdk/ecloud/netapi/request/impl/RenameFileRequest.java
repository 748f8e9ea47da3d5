/*
 * Renames one file, with its id and new name stored as POST parameters at construction. send adds
 * the session headers and issues the request. Cancellation closes any stream and throws
 * CancellationException, and a missing body throws ECloudResponseException. Otherwise a
 * FileAnalysis parses the reply, giving either the renamed File or the server's error code and
 * message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class RenameFileRequest extends RestfulRequest<File> {

    private final static String ACTION_NAME = "renameFile.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/renameFile.action";

    public RenameFileRequest(final long fileId,
                             final String destFileName) {
        super("POST");
        this.setRequestParam("fileId", String.valueOf(fileId));
        // Unlike the move requests, destFileName is stored without an emptiness check, whatever
        // value is passed.
        this.setRequestParam("destFileName", destFileName);
    }

    @Override
    @SneakyThrows
    public File send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // Any stream already received is closed before CancellationException is thrown.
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
