/*
 * POSTs a parameterless request to emptyRecycleBin.action and returns null; the reply body is
 * closed without being read.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class EmptyRecycleBinRequest extends RestfulRequest<Void>
{
  private static final String ACTION_NAME = "emptyRecycleBin.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/emptyRecycleBin.action";

  public EmptyRecycleBinRequest()
  {
    super("POST");
  }

  @SneakyThrows
  public Void send(Session session)
  {
    addSessionHeaders(session, "emptyRecycleBin.action");
    InputStream in = send("http://api.cloud.189.cn/emptyRecycleBin.action");
    // The stream is released before the cancellation check, so the CancellationException path
    // leaves nothing open.
    if (in != null)
      in.close();
    if (this.mbCancelled)
      throw new CancellationException();
    return null;
  }
}
