package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.FolderAnalysis;
import com.cn21.ecloud.analysis.ResponseAnalyzer;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class RenameFolderRequest extends RestfulRequest {

    public RenameFolderRequest(long folderId, String destFolderName) {
        super("POST");
        addParam("folderId", String.valueOf(folderId));
        addParam("destFolderName", destFolderName);
    }

    public Folder execute(UserSession session) {
        try {
            applySession(session, "renameFolder.action");
            InputStream is = send("http://api.storage.example/renameFolder.action");
            if (cancelled)
                throw new CancellationException();
            if (is == null)
                throw new ECloudResponseException("No response content!");
            FolderAnalysis handler = new FolderAnalysis();
            ResponseAnalyzer.parse(handler, is);
            is.close();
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
