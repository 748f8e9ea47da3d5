/*
 * Sends a GET that carries only the session headers and the action name, with no parameters. The
 * reply body is never read. send returns null unless the request was cancelled.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class KeepUserSessionRequest extends RestfulRequest<Void> {
    private final static String ACTION_NAME = "keepUserSession.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/keepUserSession.action";

    public KeepUserSessionRequest() {
        super("GET");
    }

    @Override
    @SneakyThrows
    public Void send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        // The returned stream is not kept; only whether the call was cancelled matters here.
        send(REQUEST_URI);

        // Cancellation is the only outcome reported as an exception.
        if (mbCancelled) {
            throw new CancellationException();
        }
        return null;
    }
}
