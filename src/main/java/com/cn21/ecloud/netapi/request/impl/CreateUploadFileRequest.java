/*
 * Posts the details of a file to upload (parent folder, optional base file, name, size, md5, last
 * write time, local path) and returns the UploadUrlInfo parsed from the reply. send applies the
 * session, posts, rejects cancellation and a missing body, parses with an UploadUrlHandler, then
 * returns or throws.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UploadUrlHandler;
import com.cn21.ecloud.analysis.bean.UploadUrlInfo;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class CreateUploadFileRequest extends RestfulRequest<UploadUrlInfo> {

    public CreateUploadFileRequest(long parentFolderId, Long baseFileId, String fileName, long size, String md5, long lastWriteTime, String localPath) {
        super("POST");
        addParam("parentFolderId", String.valueOf(parentFolderId));
        // baseFileId is sent only when given; a null leaves the parameter out instead of sending
        // the text null.
        if (baseFileId != null)
            addParam("baseFileId", String.valueOf(baseFileId));
        addParam("fileName", fileName);
        addParam("size", String.valueOf(size));
        // String.valueOf turns a null md5 or localPath into the text "null" instead of failing.
        addParam("md5", String.valueOf(md5));
        // lastWriteTime goes out as text from HelperUtil.formatDateTime, not as a raw number.
        addParam("lastWrite", HelperUtil.formatDateTime(lastWriteTime));
        addParam("localPath", String.valueOf(localPath));
    }

    public UploadUrlInfo send(Session session) {
        try {
            applySession(session, "createUploadFile.action");
            InputStream is = send("http://api.storage.example/createUploadFile.action");
            if (mbCancelled)
                throw new CancellationException();
            if (is == null)
                throw new ECloudResponseException("No response content!");
            UploadUrlHandler handler = new UploadUrlHandler();
            Analysis.parser(handler, is);
            is.close();
            if (handler.isCodeMissing())
                return handler.uploadUrlInfo;
            else
                throw new ECloudResponseException(handler.response._code, handler.response._message);
        } catch (Throwable t) {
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
        // T is erased, so the cast does nothing at runtime and the original throwable propagates;
        // the RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
