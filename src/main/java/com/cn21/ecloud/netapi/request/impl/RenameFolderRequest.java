/*
 * Renames folderId to destFolderName with a POST and returns the Folder read by a FolderHandler.
 * Reading happens inside try/finally, so the stream is closed on every path before the handler is
 * inspected, and any Throwable leaves through sneakyThrow.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.FolderHandler;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class RenameFolderRequest extends RestfulRequest<Folder> {

    public RenameFolderRequest(long folderId, String destFolderName) {
        super("POST");
        addParam("folderId", String.valueOf(folderId));
        // destFolderName is passed as given; no check for null or empty names happens here.
        addParam("destFolderName", destFolderName);
    }

    public Folder send(Session session) {
        try {
            applySession(session, "renameFolder.action");
            InputStream is = send("http://api.storage.example/renameFolder.action");
            FolderHandler handler = new FolderHandler();
            try {
                // Cancellation is tested before the null check, so a cancelled call reports
                // CancellationException rather than a missing response.
                if (mbCancelled)
                    throw new CancellationException();
                if (is == null)
                    throw new ECloudResponseException("No response content!");
                Analysis.parser(handler, is);
            } finally {
                if (is != null)
                    is.close();
            }
            // The folder is returned only when isCodeMissing holds; otherwise the reply's code and
            // message are thrown.
            if (handler.isCodeMissing())
                return handler.folder;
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
        throw (T) thrown;
    }

}
