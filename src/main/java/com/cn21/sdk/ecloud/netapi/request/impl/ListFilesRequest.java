/*
 * Lists files under a folder, with filters, sort order and paging stored as query parameters at
 * construction. send adds the session headers, issues a GET and parses the body with a
 * FileListAnalysis. On success it wraps the parsed file list and the lastRev value into a new
 * ListFiles; otherwise it throws the server's error code and message. Cancellation and an absent
 * body are rejected before parsing, and the stream is closed whether or not parsing succeeds.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ListFiles;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class ListFilesRequest extends RestfulRequest<ListFiles> {

    private final static String ACTION_NAME = "listFiles.action";
    private final static String REQUEST_URI = "http://api.cloud.189.cn/listFiles.action";

    /**
     * 获取指定目录下面的文件列表
     * @param folderId 目录ID
     * @param recursive 是否递归
     * @param fileType 文件类型
     * @param iconOption 是否返回缩略图
     * @param mediaType 多媒体类型
     * @param mediaAttr 多媒体属性
     * @param orderBy 排序
     * @param descending 是否降序
     * @param pageNum 页数
     * @param pageSize 每页大小
     */
    public ListFilesRequest(Long folderId, final int recursive,
                            final int fileType, final int iconOption, final int mediaType, final int mediaAttr,
                            final String orderBy, final Boolean descending,
                            final Integer pageNum, final Integer pageSize) {
        super("GET");
        // A null folderId leaves the parameter out of the query entirely, rather than sending the
        // text "null".
        if (folderId != null) {
            this.setRequestParam("folderId", String.valueOf(folderId));
        }
        // The five int options are always sent as decimal text, e.g. recursive 1 becomes "1".
        // Being primitives, they cannot be omitted the way the boxed arguments can.
        this.setRequestParam("recursive", String.valueOf(recursive));
        this.setRequestParam("fileType", String.valueOf(fileType));
        this.setRequestParam("mediaType", String.valueOf(mediaType));
        this.setRequestParam("mediaAttr", String.valueOf(mediaAttr));
        this.setRequestParam("iconOption", String.valueOf(iconOption));
        // A null orderBy omits sorting; any other string is sent unchanged.
        if (orderBy != null) {
            this.setRequestParam("orderBy", orderBy);
        }
        if (descending != null) {
            // The null check above guards the unboxing here. Boolean.TRUE sends "true",
            // Boolean.FALSE sends "false", and null sends nothing.
            this.setRequestParam("descending", descending ? "true" : "false");
        }
        // Paging is optional: a null pageNum or pageSize omits that parameter, while e.g. pageNum
        // 2 and pageSize 50 send "2" and "50".
        if (pageNum != null) {
            this.setRequestParam("pageNum", String.valueOf(pageNum));
        }
        if (pageSize != null) {
            this.setRequestParam("pageSize", String.valueOf(pageSize));
        }
    }

    @Override
    @SneakyThrows
    public ListFiles send(final Session session) {
        addSessionHeaders(session, ACTION_NAME);
        InputStream responseStream = send(REQUEST_URI);

        // Any stream already received is closed before CancellationException is thrown.
        if (mbCancelled) {
            if (responseStream != null) {
                responseStream.close();
            }
            throw new CancellationException();
        }
        if (responseStream == null) {
            throw new ECloudResponseException("No response content!");
        } else {
            FileListAnalysis fileListAnalysis = new FileListAnalysis();
            // The finally closes the stream even if parsing throws, before the success flag is
            // read.
            try {
                Analysis.parser(fileListAnalysis, responseStream);
            } finally {
                responseStream.close();
            }

            if (fileListAnalysis.succeeded()) {
                // ListFiles bundles the entries with lastRev, so the caller gets both from one
                // reply.
                ListFiles listFiles = new ListFiles();
                listFiles.fileList = fileListAnalysis._fileList;
                listFiles.lastRev = fileListAnalysis.lastRev;
                return listFiles;
            } else {
                throw new ECloudResponseException(fileListAnalysis._error._code, fileListAnalysis._error._message);
            }
        }
    }
}
