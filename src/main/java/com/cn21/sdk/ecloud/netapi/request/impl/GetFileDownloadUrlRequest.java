/*
 * Fetches a download URL for a file id and returns it as a plain String. It sends a GET to
 * getFileDownloadUrl.action. The reply is parsed by FileDownloadUrlAnalysis inside a try whose
 * finally closes the stream. A reported failure becomes an ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileDownloadUrlAnalysis;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class GetFileDownloadUrlRequest extends RestfulRequest<String>
{
  private static final String ACTION_NAME = "getFileDownloadUrl.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/getFileDownloadUrl.action";

  public GetFileDownloadUrlRequest(long fileId)
  {
    super("GET");
    setRequestParam("fileId", String.valueOf(fileId));
  }

  @SneakyThrows
  public String send(Session session)
  {
    addSessionHeaders(session, "getFileDownloadUrl.action");
    InputStream in = send("http://api.cloud.189.cn/getFileDownloadUrl.action");
    FileDownloadUrlAnalysis analysis = new FileDownloadUrlAnalysis();
    try
    {
      if (this.mbCancelled)
        throw new CancellationException();
      if (in == null)
        throw new ECloudResponseException("No response content!");
      Analysis.parser(analysis, in);
    }
    finally
    {
      if (in != null)
        in.close();
    }
    if (!analysis.succeeded())
      throw new ECloudResponseException(analysis._error._code, analysis._error._message);
    // The URL is unwrapped from the parsed result object, so callers receive only the string and
    // not the rest of that object.
    return analysis._fileDownloadUrl.fileDownloadUrl;
  }
}
