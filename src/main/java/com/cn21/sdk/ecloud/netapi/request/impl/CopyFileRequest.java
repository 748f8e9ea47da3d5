/*
 * Copies a file into another folder and returns the resulting File. It POSTs the file id, the
 * destination folder id and an optional new name to copyFile.action, then parses the reply into
 * that File. Session headers are added before sending, and a failure reported in the reply is
 * rethrown as an ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class CopyFileRequest extends RestfulRequest<File>
{
  private static final String ACTION_NAME = "copyFile.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/copyFile.action";

  public CopyFileRequest(long fileId, String destFileName, long parentFileId)
  {
    super("POST");
    setRequestParam("fileId", String.valueOf(fileId));
    // A null or empty name leaves destFileName out of the request entirely.
    if (!TextUtils.isEmpty(destFileName))
      setRequestParam("destFileName", destFileName);
    setRequestParam("destParentFolderId", String.valueOf(parentFileId));
  }

  @SneakyThrows
  public File send(Session session)
  {
    addSessionHeaders(session, "copyFile.action");
    InputStream in = send("http://api.cloud.189.cn/copyFile.action");
    // A cancelled request closes any stream itself before throwing, because the try/finally below
    // has not yet been entered.
    if (this.mbCancelled)
    {
      if (in != null)
        in.close();
      throw new CancellationException();
    }
    if (in == null)
      throw new ECloudResponseException("No response content!");
    FileAnalysis analysis = new FileAnalysis();
    try
    {
      Analysis.parser(analysis, in);
    }
    finally
    {
      in.close();
    }
    if (!analysis.succeeded())
      throw new ECloudResponseException(analysis._error._code, analysis._error._message);
    return analysis._file;
  }
}
