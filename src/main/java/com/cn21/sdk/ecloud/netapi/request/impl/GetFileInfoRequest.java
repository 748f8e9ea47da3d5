/*
 * Looks up a file's metadata with a GET to getFileInfo.action and returns the parsed File. The
 * caller chooses the lookup key, an id or a path, by picking a constructor. Both constructors also
 * send mediaAttr and iconOption as decimal strings.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class GetFileInfoRequest extends RestfulRequest<File>
{
  private static final String ACTION_NAME = "getFileInfo.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/getFileInfo.action";

  public GetFileInfoRequest(long fileId, int mediaAttr, int iconOption)
  {
    super("GET");
    setRequestParam("fileId", String.valueOf(fileId));
    setRequestParam("mediaAttr", String.valueOf(mediaAttr));
    setRequestParam("iconOption", String.valueOf(iconOption));
  }

  /**
   * Sends filePath in place of fileId; the path is passed through as given, with no null or empty
   * check.
   */
  public GetFileInfoRequest(String filePath, int mediaAttr, int iconOption)
  {
    super("GET");
    setRequestParam("filePath", filePath);
    setRequestParam("mediaAttr", String.valueOf(mediaAttr));
    setRequestParam("iconOption", String.valueOf(iconOption));
  }

  @SneakyThrows
  public File send(Session session)
  {
    addSessionHeaders(session, "getFileInfo.action");
    InputStream in = send("http://api.cloud.189.cn/getFileInfo.action");
    if (this.mbCancelled)
      throw new CancellationException();
    if (in == null)
      throw new ECloudResponseException("No response content!");
    FileAnalysis analysis = new FileAnalysis();
    // The stream is closed after parsing and before the success check, so an error reply still
    // releases it before the exception.
    Analysis.parser(analysis, in);
    in.close();
    if (!analysis.succeeded())
      throw new ECloudResponseException(analysis._error._code, analysis._error._message);
    return analysis._file;
  }
}
