/*
 * Posts a delete request for fileId and returns null; the reply body is never parsed, only closed
 * if present.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;
public final class DeleteFileRequest extends RestfulRequest<Void> {

    public DeleteFileRequest(long fileId) {
        super("POST");
        addParam("fileId", String.valueOf(fileId));
    }

    /**
     * Lombok's SneakyThrows lets the IOException from close escape without a throws clause.
     */
    @SneakyThrows
    public Void send(Session session) {
        applySession(session, "deleteFile.action");
        InputStream in = send("http://api.storage.example/deleteFile.action");
        if (in != null)
            in.close();
        // The stream is closed before this check, so a cancelled call does not leave it open.
        if (mbCancelled)
            throw new CancellationException();
        else
            return null;
    }

    @Override
    public Object performRequest(UserSession session) {
        return execute(session);
    }

}
