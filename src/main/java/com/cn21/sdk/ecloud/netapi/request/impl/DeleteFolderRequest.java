/*
 * POSTs a folder id and a forced-delete flag, encoded as "1" or "0", to deleteFolder.action and
 * returns null.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class DeleteFolderRequest extends RestfulRequest<Void>
{
  private static final String ACTION_NAME = "deleteFolder.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/deleteFolder.action";

  public DeleteFolderRequest(long folderId, boolean forcedDelete)
  {
    super("POST");
    setRequestParam("folderId", String.valueOf(folderId));
    setRequestParam("forcedDelete", forcedDelete ? "1" : "0");
  }

  @SneakyThrows
  public Void send(Session session)
  {
    addSessionHeaders(session, "deleteFolder.action");
    InputStream in = send("http://api.cloud.189.cn/deleteFolder.action");
    // Closing first means a cancelled request still releases the stream before
    // CancellationException is thrown; the body is never parsed, so no server error is raised from
    // it.
    if (in != null)
      in.close();
    if (this.mbCancelled)
      throw new CancellationException();
    return null;
  }
}
