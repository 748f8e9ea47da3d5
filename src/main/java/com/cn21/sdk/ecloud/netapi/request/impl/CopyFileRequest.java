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
    if (!TextUtils.isEmpty(destFileName))
      setRequestParam("destFileName", destFileName);
    setRequestParam("destParentFolderId", String.valueOf(parentFileId));
  }

  @SneakyThrows
  public File send(Session session)
  {
    addSessionHeaders(session, "copyFile.action");
    InputStream localInputStream = send("http://api.cloud.189.cn/copyFile.action");
    if (this.mbCancelled)
    {
      if (localInputStream != null)
        localInputStream.close();
      throw new CancellationException();
    }
    if (localInputStream == null)
      throw new ECloudResponseException("No response content!");
    FileAnalysis localFileAnalysis = new FileAnalysis();
    try
    {
      Analysis.parser(localFileAnalysis, localInputStream);
    }
    finally
    {
      localInputStream.close();
    }
    if (!localFileAnalysis.succeeded())
      throw new ECloudResponseException(localFileAnalysis._error._code, localFileAnalysis._error._message);
    return localFileAnalysis._file;
  }
}
