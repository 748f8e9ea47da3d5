package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.util.concurrent.CancellationException;

public final class DeleteFileRequest extends RestfulRequest {

    public DeleteFileRequest(long fileId) {
        super("POST");
        addParam("fileId", String.valueOf(fileId));
    }

    public Void execute(UserSession session) {
        applySession(session, "deleteFile.action");
        send("http://api.storage.example/deleteFile.action");
        if (cancelled)
            throw new CancellationException();
        else
            return null;
    }

    @Override
    public Object performRequest(UserSession session) {
        return execute(session);
    }

}
