/*
 * Fetches a share message text for a file id and returns only that string. It sends a GET to
 * getMicroblogShareFileMsg.action and parses the reply with WeiboShareMessageAnalysis.
 * Cancellation and an empty body are checked inside the try, so the finally closes the stream on
 * those paths too.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.WeiboShareMessageAnalysis;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class GetMicroblogShareFileMsgRequest extends RestfulRequest<String>
{
  private static final String ACTION_NAME = "getMicroblogShareFileMsg.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/getMicroblogShareFileMsg.action";

  public GetMicroblogShareFileMsgRequest(long fileId)
  {
    super("GET");
    setRequestParam("fileId", String.valueOf(fileId));
  }

  @SneakyThrows
  public String send(Session session)
  {
    addSessionHeaders(session, "getMicroblogShareFileMsg.action");
    InputStream in = send("http://api.cloud.189.cn/getMicroblogShareFileMsg.action");
    WeiboShareMessageAnalysis analysis = new WeiboShareMessageAnalysis();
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
    // The success check runs after the stream is closed; a failure is rethrown with the parsed
    // error code and message, otherwise mShareMsg is returned as parsed.
    if (!analysis.succeeded())
      throw new ECloudResponseException(analysis._error._code, analysis._error._message);
    return analysis.mShareMsg;
  }
}
