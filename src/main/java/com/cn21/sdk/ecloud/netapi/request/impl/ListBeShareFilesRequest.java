/*
 * Retrieves the BeSharedFileList for the session passed to send; no parameters are set. send adds
 * the session headers, issues a GET and feeds the body to a BeSharedFileListAnalysis. On success
 * it returns the parsed list. Otherwise it throws ECloudResponseException with the server's code
 * and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.BeSharedFileListAnalysis;
import com.cn21.ecloud.analysis.bean.BeSharedFileList;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class ListBeShareFilesRequest extends RestfulRequest<BeSharedFileList> {
    private final static String ACTION_NAME = "listBeSharedFiles.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/listBeSharedFiles.action";

    public ListBeShareFilesRequest() {
        super("GET");
    }

    @Override
    @SneakyThrows
    public BeSharedFileList send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // Checked before the null-body and parse steps, so a cancelled call throws without parsing
        // anything.
        if (mbCancelled) {
            throw new CancellationException();
        }
        // A null stream means no body came back, which is reported as an ECloudResponseException
        // without a server code.
        if (responseStream == null) {
            throw new ECloudResponseException("No response content!");
        } else {
            BeSharedFileListAnalysis analysis = new BeSharedFileListAnalysis();
            Analysis.parser(analysis, responseStream);
            // Closed after parsing and before the success check, so both the return and the error
            // branch have already released the stream.
            responseStream.close();

            if (analysis.succeeded()) {
                return analysis._beSharedFileList;
            } else {
                throw new ECloudResponseException(analysis._error._code, analysis._error._message);
            }
        }
    }
}
