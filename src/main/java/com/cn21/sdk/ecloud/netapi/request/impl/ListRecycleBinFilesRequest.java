/*
 * Fetches one page of recycle-bin files, with the page number and size stored as query parameters
 * at construction. send adds the session headers, issues a GET and parses the body with a
 * RecycleFileListAnalysis. On success it returns the parsed FileList; otherwise it throws the
 * server's error code and message. Cancellation and an absent body are rejected before parsing.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.RecycleFileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class ListRecycleBinFilesRequest extends RestfulRequest<FileList> {

    private final static String ACTION_NAME = "listRecycleBinFiles.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/listRecycleBinFiles.action";

    /**
     * @param pageNum  页号
     * @param pageSize 页大小
     */
    public ListRecycleBinFilesRequest(final int pageNum, final int pageSize) {
        super("GET");
        // Both values are always sent as decimal text, e.g. pageNum 1 and pageSize 20 become "1"
        // and "20". Nothing here checks their range, so zero or negative values reach the server
        // unchanged.
        this.setRequestParam("pageNum", String.valueOf(pageNum));
        this.setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    @SneakyThrows
    public FileList send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // Tested before the null check, so cancellation takes precedence over a missing body.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (responseStream == null) {
            throw new ECloudResponseException("No response content!");
        } else {
            RecycleFileListAnalysis analysis = new RecycleFileListAnalysis();
            Analysis.parser(analysis, responseStream);
            // Closed after parsing and before the success check, so the stream is released on both
            // reply outcomes.
            responseStream.close();

            if (analysis.succeeded()) {
                return analysis._fileList;
            } else {
                throw new ECloudResponseException(analysis._error._code, analysis._error._message);
            }
        }
    }
}
