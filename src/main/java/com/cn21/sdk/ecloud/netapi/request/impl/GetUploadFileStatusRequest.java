/*
 * Asks the server for the status of one upload, named by the id given at construction, and turns
 * the reply into an UploadFileStatus. The constructor stores the id as a query parameter. send
 * then adds the session headers, issues the GET and hands the body stream to an
 * UploadFileStatusAnalysis. The analysis's success flag decides between returning the parsed
 * status and throwing the server's error code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.UploadFileStatusAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class GetUploadFileStatusRequest extends RestfulRequest<UploadFileStatus> {

    /**
     * Passed with the session to addSessionHeaders before each send, separately from the full
     * request URI.
     */
    private final static String ACTION_NAME = "getUploadFileStatus.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/getUploadFileStatus.action";

    public GetUploadFileStatusRequest(long uploadFileId) {
        super("GET");

        // The long id goes out as its decimal text, e.g. 12345 becomes "12345".
        setRequestParam("uploadFileId", String.valueOf(uploadFileId));
    }

    @Override
    @SneakyThrows
    public UploadFileStatus send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // Cancellation is checked only after the call returns, so any stream already received is
        // closed before CancellationException is thrown.
        if(mbCancelled){
            if (responseStream != null) {
                responseStream.close();
            }
            throw new CancellationException();
        }

        if ( responseStream == null ) {
            throw new ECloudResponseException("No response content!");
        } else {
            UploadFileStatusAnalysis analysis = new UploadFileStatusAnalysis();
            try {
                Analysis.parser(analysis, responseStream);
            } finally {
                responseStream.close();
            }

            if (analysis.succeeded()) {
                return analysis._uploadFileStatus;
            } else {
                throw new ECloudResponseException(analysis._error._code, analysis._error._message);
            }
        }
    }
}
