/*
 * Fetches the list of WeiboBind entries for the session passed to send; no parameters are set.
 * send adds the session headers, issues a GET and parses the body with a WeiboBindAnalysis. On
 * success it returns that analysis's mWeiboBinds list; otherwise it throws the server's error code
 * and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.WeiboBindAnalysis;
import com.cn21.ecloud.analysis.bean.WeiboBind;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class ListMicroblogBindRequest extends RestfulRequest<List<WeiboBind>> {
    private final static String ACTION_NAME = "listMicroblogBind.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/listMicroblogBind.action";

    public ListMicroblogBindRequest() {
        super("GET");
    }

    @Override
    @SneakyThrows
    public List<WeiboBind> send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // Cancellation is tested first, so a cancelled call throws before any parsing.
        if (mbCancelled) {
            throw new CancellationException();
        }
        // A missing body is reported without a server code, since there is nothing to parse.
        if ( responseStream == null ) {
            throw new ECloudResponseException("No response content!");
        } else {
        	WeiboBindAnalysis analysis = new WeiboBindAnalysis();
            Analysis.parser(analysis, responseStream);
            // Closed before the success check, so the error branch also leaves the stream
            // released.
            responseStream.close();

            if (analysis.succeeded()) {
                return analysis.mWeiboBinds;
            } else {
                throw new ECloudResponseException(analysis._error._code, analysis._error._message);
            }
        }
    }
}
