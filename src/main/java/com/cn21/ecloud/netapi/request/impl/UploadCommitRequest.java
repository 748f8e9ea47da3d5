/*
 * Posts uploadFileId to a URL supplied by the caller and returns the File parsed by a FileHandler.
 * Unlike the requests with a fixed action name, it parses the URL, gives the session step only the
 * URL's path, then sends to the full URL.
 */
package com.cn21.ecloud.netapi.request.impl;

import android.net.Uri;

import com.cn21.ecloud.analysis.FileHandler;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class UploadCommitRequest extends RestfulRequest<File> {

    /**
     * Kept whole for sending; only its path is used when applying the session.
     */
    private String uploadUrl;

    public UploadCommitRequest(long uploadFileId, String url) {
        super("POST");
        uploadUrl = url;
        addParam("uploadFileId", String.valueOf(uploadFileId));
    }

    public File send(Session session) {
        try {
            // A URL whose parse returns null is rejected before anything is sent.
            Uri uri = Uri.parse(uploadUrl);
            if (uri == null)
                throw new IllegalArgumentException("url format error!");
            applySession(session, uri.getPath());
            InputStream is = send(uploadUrl);
            try {
                if (mbCancelled)
                    throw new CancellationException();
                if (is == null)
                    throw new ECloudResponseException("No response content!");
                FileHandler handler = new FileHandler();
                Analysis.parser(handler, is);
                // Returning inside the try still runs the finally, so the stream is closed after
                // parsing in both outcomes.
                if (handler.isCodeMissing())
                    return handler.file;
                else
                    throw new ECloudResponseException(handler.response._code, handler.response._message);
            } finally {
                if (is != null)
                    is.close();
            }
        } catch (Throwable t) {
            // Rethrows the original throwable unchanged.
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
