package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.ResponseAnalyzer;
import com.cn21.ecloud.analysis.UploadStatusAnalysis;
import com.cn21.ecloud.analysis.bean.UploadResultInfo;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class GetUploadFileStatusRequest extends RestfulRequest {

    public GetUploadFileStatusRequest(long uploadFileId) {
        super("GET");
        addParam("uploadFileId", String.valueOf(uploadFileId));
    }

    public UploadResultInfo execute(UserSession session) {
        try {
            applySession(session, "getUploadFileStatus.action");
            InputStream is = send("http://api.storage.example/getUploadFileStatus.action");
            if (cancelled)
                throw new CancellationException();
            if (is == null)
                throw new ECloudResponseException("No response content!");
            UploadStatusAnalysis handler = new UploadStatusAnalysis();
            ResponseAnalyzer.parse(handler, is);
            is.close();
            if (handler.isCodeMissing())
                return handler.uploadResultInfo;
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
