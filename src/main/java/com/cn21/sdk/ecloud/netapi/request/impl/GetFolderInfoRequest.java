/*
 * Looks up folder metadata by id or by path with a GET to getFolderInfo.action and returns the
 * parsed Folder. When the parsed reply reports failure, it throws ECloudResponseException with the
 * server's code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class GetFolderInfoRequest extends RestfulRequest<Folder>
{
  private static final String ACTION_NAME = "getFolderInfo.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/getFolderInfo.action";

  public GetFolderInfoRequest(long folderId)
  {
    super("GET");
    setRequestParam("folderId", String.valueOf(folderId));
  }

  public GetFolderInfoRequest(String folderPath)
  {
    super("GET");
    // A null path adds no parameter at all, so the request then carries neither folderId nor
    // folderPath.
    if (folderPath != null)
      setRequestParam("folderPath", folderPath);
  }

  @SneakyThrows
  public Folder send(Session session)
  {
    addSessionHeaders(session, "getFolderInfo.action");
    InputStream in = send("http://api.cloud.189.cn/getFolderInfo.action");
    if (this.mbCancelled)
      throw new CancellationException();
    if (in == null)
      throw new ECloudResponseException("No response content!");
    FolderAnalysis analysis = new FolderAnalysis();
    Analysis.parser(analysis, in);
    // Closed before the success check, so an error reply still releases the stream.
    in.close();
    if (!analysis.succeeded())
      throw new ECloudResponseException(analysis._error._code, analysis._error._message);
    return analysis._folder;
  }
}
