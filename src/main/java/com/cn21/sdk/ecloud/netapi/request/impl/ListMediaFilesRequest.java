/*
 * Lists media files under a folder. The folder, recursion, media type and attribute, thumbnail
 * option and paging are all stored as query parameters at construction. send adds the session
 * headers, issues a GET and parses the body with a FileListAnalysis, returning its file list on
 * success or throwing the server's error code and message. Everything after the call sits in one
 * try whose finally closes the stream, so it is released on cancellation, on a parse error and on
 * both reply outcomes.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.FileList;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class ListMediaFilesRequest extends RestfulRequest<FileList> {
    private final static String ACTION_NAME = "listMediaFiles.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/listMediaFiles.action";

    /**
     *@param folderId 目录ID
     *@param recursive 是否递归
     *@param mediaType 多媒体类型
     *@param mediaAttr 多媒体属性
     *@param iconOption 是否返回缩略图
     *@param pageNum 页数
     *@param pageSize 每页大小
     */
    public ListMediaFilesRequest(final long folderId, final int recursive, final int iconOption,
                                 final int mediaType, final int mediaAttr,
                                 final int pageNum, final int pageSize) {
        super("GET");
        // All seven arguments are primitives, so every parameter is always sent. For example,
        // folderId 0 goes out as "0" instead of being omitted, unlike a null folderId in
        // ListFilesRequest.
        this.setRequestParam("folderId", String.valueOf(folderId));
        this.setRequestParam("recursive", String.valueOf(recursive));
        this.setRequestParam("mediaType", String.valueOf(mediaType));
        this.setRequestParam("mediaAttr", String.valueOf(mediaAttr));
        this.setRequestParam("iconOption", String.valueOf(iconOption));
        this.setRequestParam("pageNum", String.valueOf(pageNum));
        this.setRequestParam("pageSize", String.valueOf(pageSize));
    }

    @Override
    @SneakyThrows
    public FileList send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        try {
        // Throwing here still runs the finally below, which closes any stream the cancelled call
        // returned.
        if(mbCancelled){
            throw new CancellationException();
        }
            if ( responseStream == null ) {
                throw new ECloudResponseException("No response content!");
            } else {
                FileListAnalysis analysis = new FileListAnalysis();
                Analysis.parser(analysis, responseStream);

                if (analysis.succeeded()) {
                    // Only the file list is returned; the analysis's lastRev is not passed on,
                    // unlike in ListFilesRequest.
                    return analysis._fileList;
                } else {
                    throw new ECloudResponseException(analysis._error._code, analysis._error._message);
                }
            }
        } finally {
            // The null check covers the path where no body arrived and ECloudResponseException is
            // already propagating.
            if (responseStream != null) {
                responseStream.close();
            }
        }
    }
}
