/*
 * Queries the state of the upload identified by uploadFileId with a GET and returns the
 * UploadResultInfo parsed by an UploadResultHandler. The return and the error throw both sit
 * inside the try, so the finally closes the stream after the handler is checked and on every
 * exception path too.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UploadResultHandler;
import com.cn21.ecloud.analysis.bean.UploadResultInfo;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class GetUploadFileStatusRequest extends RestfulRequest<UploadResultInfo> {

    public GetUploadFileStatusRequest(long uploadFileId) {
        super("GET");
        addParam("uploadFileId", String.valueOf(uploadFileId));
    }

    public UploadResultInfo send(Session session) {
        try {
            applySession(session, "getUploadFileStatus.action");
            InputStream is = send("http://api.storage.example/getUploadFileStatus.action");
            try {
                // Cancellation wins over a present response: the body is not parsed once the
                // request is marked cancelled.
                if (mbCancelled)
                    throw new CancellationException();
                if (is == null)
                    throw new ECloudResponseException("No response content!");
                UploadResultHandler handler = new UploadResultHandler();
                Analysis.parser(handler, is);
                if (handler.isCodeMissing())
                    return handler.uploadResultInfo;
                else
                    throw new ECloudResponseException(handler.response._code, handler.response._message);
            } finally {
                // Null-guarded because send can yield no stream, in which case the exception above
                // is already propagating.
                if (is != null)
                    is.close();
            }
        } catch (Throwable t) {
            // Exceptions thrown while closing also pass through here unchanged.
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
