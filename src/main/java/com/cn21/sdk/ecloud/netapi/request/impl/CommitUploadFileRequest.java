/*
 * Commits a finished upload and returns the resulting File. It POSTs the upload file id to a URL
 * supplied by the caller and parses the reply into that File. Unlike the fixed-endpoint requests,
 * it takes the path of that URL, not an action name, and uses it for the session headers and the
 * signature. A failure reported in the parsed reply becomes an ECloudResponseException carrying
 * the server's code and message.
 */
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
  /**
   * Sent verbatim as the Date header and also fed into the signature string.
   */
  private String mDateStr;
  /**
   * Full URL the commit is posted to; only its path is used for headers and signing.
   */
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
    Uri uri = Uri.parse(mCommitUri);
    if (uri == null)
    {
      throw  new IllegalArgumentException("url format error!");
    }
    else{
      // This one path feeds both the session headers and the signature, so both match the URL
      // actually sent.
      String path = uri.getPath();
      addSessionHeaders(session, path);
      // Sign the request with the session credentials when a date is given
      if(!TextUtils.isEmpty(mDateStr))
      {
        mHttpRequest.setHeader("Date", mDateStr);
        // The signature takes the request's own method, POST here, so the signed method always
        // matches the one that goes out.
        String signaStr = HelperUtil.getSignatrue(path, session.getSessionKey(), session.getSessionSecret(), mHttpRequest.getMethod(), mDateStr);
        mHttpRequest.setHeader("Signature", signaStr);
      }

      // Cancellation is checked only after the request has gone out, inside the try, so the
      // finally still closes the stream.
      InputStream in = send(mCommitUri);
      FileAnalysis analysis = new FileAnalysis();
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
      return analysis._file;
    }

  }
}
