/*
 * Renames fileId to destFileName with a POST and returns the File parsed by a FileHandler. The
 * handler is created before the body is examined, the stream is closed in a finally after the
 * cancellation, empty-response and parsing steps, and only then is the parse result checked.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.FileHandler;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class RenameFileRequest extends RestfulRequest<File> {

    public RenameFileRequest(long fileId, String destFileName) {
        super("POST");
        addParam("fileId", String.valueOf(fileId));
        addParam("destFileName", destFileName);
    }

    public File send(Session session) {
        try {
            applySession(session, "renameFile.action");
            InputStream is = send("http://api.storage.example/renameFile.action");
            FileHandler handler = new FileHandler();
            try {
                // A cancelled request throws here without parsing, even if the server answered.
                if (mbCancelled)
                    throw new CancellationException();
                if (is == null)
                    throw new ECloudResponseException("No response content!");
                Analysis.parser(handler, is);
            } finally {
                if (is != null)
                    is.close();
            }
            // isCodeMissing returns the renamed file; otherwise the reply's code and message
            // become an ECloudResponseException.
            if (handler.isCodeMissing())
                return handler.file;
            else
                throw new ECloudResponseException(handler.response._code, handler.response._message);
        } catch (Throwable t) {
            // Checked exceptions and ECloudResponseException both leave unchanged through
            // sneakyThrow.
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
