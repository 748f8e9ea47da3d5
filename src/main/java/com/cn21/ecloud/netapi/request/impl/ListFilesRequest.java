/*
 * Lists the contents of folderId with a GET, passing the recursive, fileType, mediaType, mediaAttr
 * and iconOption integers as text, and returns the root FileList built by a FileListHandler.
 * Cancellation and a missing body are checked before parsing, and the stream is closed in a
 * finally once parsing ends, whether it succeeded or threw.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.FileListHandler;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class ListFilesRequest extends RestfulRequest<FileList> {

    public ListFilesRequest(long folderId, int recursive, int fileType, int iconOption, int mediaType, int mediaAttr) {
        super("GET");
        addParam("folderId", String.valueOf(folderId));
        // The integer options are not range-checked here; each value is sent as its decimal
        // string, e.g. recursive 1 becomes "1".
        addParam("recursive", String.valueOf(recursive));
        addParam("fileType", String.valueOf(fileType));
        addParam("mediaType", String.valueOf(mediaType));
        addParam("mediaAttr", String.valueOf(mediaAttr));
        addParam("iconOption", String.valueOf(iconOption));
    }

    public FileList send(Session session) {
        try {
            applySession(session, "listFiles.action");
            InputStream is = send("http://api.storage.example/listFiles.action");
            if (mbCancelled)
                throw new CancellationException();
            if (is == null)
                throw new ECloudResponseException("No response content!");
            FileListHandler handler = new FileListHandler();
            try {
                Analysis.parser(handler, is);
            } finally {
                is.close();
            }
            // The handler is inspected only after the stream is closed; isCodeMissing returns the
            // root list, otherwise the reply's code and message are thrown.
            if (handler.isCodeMissing())
                return handler.rootFileList;
            else
                throw new ECloudResponseException(handler.response._code, handler.response._message);
        } catch (Throwable t) {
            // Rethrown as is, checked or not.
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
