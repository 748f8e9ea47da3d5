/*
 * Posts a delete request for folderId and returns null without parsing the reply, which is only
 * closed.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class DeleteFolderRequest extends RestfulRequest<Void> {

    public DeleteFolderRequest(long folderId) {
        super("POST");
        addParam("folderId", String.valueOf(folderId));
    }

    public Void send(Session session) {
        try {
            applySession(session, "deleteFolder.action");
            InputStream is = send("http://api.storage.example/deleteFolder.action");
            if (is != null)
                is.close();
            // Closing comes first so the stream is released even when the call turns out to be
            // cancelled; a missing body is accepted rather than treated as an error.
            if (mbCancelled)
                throw new CancellationException();
            else
                return null;
        } catch (Throwable t) {
            // Checked exceptions such as an IOException from close escape as they are.
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object performRequest(UserSession session) {
        return execute(session);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
