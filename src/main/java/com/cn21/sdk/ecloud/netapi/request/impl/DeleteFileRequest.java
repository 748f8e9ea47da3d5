/*
 * POSTs a file id and a forced-delete flag to deleteFile.action and returns null without reading
 * the reply.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.Closeable;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;
public final class DeleteFileRequest extends RestfulRequest<Void>
{
  private static final String ACTION_NAME = "deleteFile.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/deleteFile.action";

  public DeleteFileRequest(long fileId, boolean forcedDelete)
  {
    super("POST");
    setRequestParam("fileId", String.valueOf(fileId));
    // The boolean is encoded as "1" for true and "0" for false.
    setRequestParam("forcedDelete", forcedDelete ? "1" : "0");
  }

  @SneakyThrows
  public Void send(Session session)
  {
    addSessionHeaders(session, "deleteFile.action");
    // Held only as a Closeable because the body is closed unread; cancellation is checked after
    // the close.
    Closeable is = send("http://api.cloud.189.cn/deleteFile.action");
    if (is != null)
      is.close();
    if (this.mbCancelled)
      throw new CancellationException();
    return null;
  }
}
