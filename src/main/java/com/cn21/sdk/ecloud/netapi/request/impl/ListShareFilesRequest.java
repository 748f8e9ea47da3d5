/*
 * Fetches the ShareFileList for the session passed to send; no parameters are set. send adds the
 * session headers, issues a GET and parses the body with a ShareFileListAnalysis. On success it
 * returns the parsed list; otherwise it throws the server's code and message. Cancellation and a
 * missing body are rejected before parsing.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.ShareFileListAnalysis;
import com.cn21.ecloud.analysis.bean.ShareFileList;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class ListShareFilesRequest extends RestfulRequest<ShareFileList> {
    private final static String ACTION_NAME = "listShareFiles.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/listShareFiles.action";

    public ListShareFilesRequest() {
        super("GET");
    }

    @Override
    @SneakyThrows
    public ShareFileList send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);
        // The try opens right after the call, so its finally closes the stream on every exit:
        // cancellation, an absent body, a parse failure, a returned list or a server error.
        try {

        if (mbCancelled) {
            throw new CancellationException();
        }
        if (responseStream == null) {
            throw new ECloudResponseException("No response content!");
        } else {
            ShareFileListAnalysis analysis = new ShareFileListAnalysis();
            Analysis.parser(analysis, responseStream);

            // The success flag set during parsing chooses between the list and the error fields.
            if (analysis.succeeded()) {
                return analysis._shareFileList;
            } else {
                throw new ECloudResponseException(analysis._error._code, analysis._error._message);
            }
        }
        } finally {
            if (responseStream != null) {
                responseStream.close();
            }
        }
    }
}
