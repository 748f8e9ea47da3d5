/*
 * Creates a folder and returns the Folder parsed from the reply. It POSTs the folder name, with an
 * optional parent id and relative path, to createFolder.action. The cancellation and
 * empty-response checks sit inside the try, so the finally block closes the stream on every exit.
 * A parsed failure is rethrown with the server's code and message.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class CreateFolderRequest extends RestfulRequest<Folder>
{
  private static final String ACTION_NAME = "createFolder.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/createFolder.action";

  public CreateFolderRequest(Long parentFolderId, String relativePath, String folderName)
  {
    super("POST");
    // The boxed id lets callers pass null to omit parentFolderId; relativePath is omitted when
    // null or empty, while folderName is always set.
    if (parentFolderId != null)
      setRequestParam("parentFolderId", String.valueOf(parentFolderId));
    if (!TextUtils.isEmpty(relativePath))
      setRequestParam("relativePath", relativePath);
    setRequestParam("folderName", folderName);
  }

  @SneakyThrows
  public Folder send(Session session)
  {
    addSessionHeaders(session, "createFolder.action");
    InputStream in = send("http://api.cloud.189.cn/createFolder.action");
    FolderAnalysis analysis = new FolderAnalysis();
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
    return analysis._folder;
  }
}
