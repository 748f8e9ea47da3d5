/*
 * Posts a share of one file together with a message, both stored as parameters at construction.
 * send adds the session headers, issues the POST, closes any reply stream unread and returns null.
 * Cancellation is the only outcome it surfaces as an exception.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

//---------------- 微博操作 -----------------
public final class MicroblogShareFileRequest extends RestfulRequest<Void> {

    private final static String ACTION_NAME = "microblogShareFile.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/microblogShareFile.action";

    public MicroblogShareFileRequest(final long fileId , String shareFileMsg) {
        super("POST");
        this.setRequestParam("fileId", String.valueOf(fileId));
        // The message string is stored exactly as given.
        this.setRequestParam("shareFileMsg", shareFileMsg);
    }

    @Override
    @SneakyThrows
    public Void send(final Session session ) {
        addSessionHeaders(session, ACTION_NAME);

        InputStream responseStream = send(REQUEST_URI);
        // The stream is closed before the cancellation check, so it is released whether or not
        // CancellationException follows.
        if ( responseStream != null ) {
            responseStream.close();
        }

        if(mbCancelled){
            throw new CancellationException();
        }

        return null;
    }
}
