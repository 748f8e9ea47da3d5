package com.cn21.sdk.ecloud.netapi.request.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FileAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.File;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class CommitUploadFileRequest extends RestfulRequest<File>
{
  private String mDateStr;
  private String mCommitUri;

  public CommitUploadFileRequest(long uploadFileId, String uploadUrl, String date)
  {
    super("POST");
    mCommitUri = uploadUrl;
    mDateStr = date;
    setRequestParam("uploadFileId", String.valueOf(uploadFileId));
  }

  @SneakyThrows
  public File send(Session session)
  {
    Uri localUri = Uri.parse(mCommitUri);
    if (localUri == null)
    {
      throw  new IllegalArgumentException("url format error!");
    }
    else{
      String localPath = localUri.getPath();
      addSessionHeaders(session, localPath);
      // Sign the request with the session credentials when a date is given
      if(!TextUtils.isEmpty(mDateStr))
      {
        mHttpRequest.setHeader("Date", mDateStr);
        String signaStr = HelperUtil.getSignatrue(localPath, session.getSessionKey(), session.getSessionSecret(), mHttpRequest.getMethod(), mDateStr);
        mHttpRequest.setHeader("Signature", signaStr);
      }

      InputStream localInputStream = send(mCommitUri);
      FileAnalysis localFileAnalysis = new FileAnalysis();
      try
      {
        if (this.mbCancelled)
          throw new CancellationException();
        if (localInputStream == null)
          throw new ECloudResponseException("No response content!");
        Analysis.parser(localFileAnalysis, localInputStream);
      }
      finally
      {
        if (localInputStream != null)
          localInputStream.close();
      }
      if (!localFileAnalysis.succeeded())
        throw new ECloudResponseException(localFileAnalysis._error._code, localFileAnalysis._error._message);
      return localFileAnalysis._file;
    }

  }
}
