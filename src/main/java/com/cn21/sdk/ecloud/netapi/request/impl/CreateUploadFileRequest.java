/*
 * Starts an upload and returns the UploadUrlInfo parsed from the reply. It POSTs the file's name,
 * size, MD5, last-write time and local path to createUploadFile.action. The constructor only fills
 * request parameters. send then adds session headers, posts, and checks for cancellation and an
 * empty body inside a try whose finally closes the stream. A parsed failure becomes an
 * ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.UploadFileAnalysis;
import com.cn21.ecloud.analysis.bean.UploadUrlInfo;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class CreateUploadFileRequest extends RestfulRequest<UploadUrlInfo>
{
  private static final String ACTION_NAME = "createUploadFile.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/createUploadFile.action";

  public CreateUploadFileRequest(Long parentFolderId, Long baseFileId, String fileName, long filesize, String md5, long lastWrite, String localPath)
  {
    super("POST");
    // The two ids are boxed, so passing null leaves that parameter out; the other five parameters
    // are always sent.
    if (parentFolderId != null)
      setRequestParam("parentFolderId", String.valueOf(parentFolderId));
    if (baseFileId != null)
      setRequestParam("baseFileId", String.valueOf(baseFileId));
    setRequestParam("fileName", fileName);
    setRequestParam("size", String.valueOf(filesize));
    // String.valueOf on a null String yields the text "null", so a null md5 or localPath is sent
    // as that word rather than omitted.
    setRequestParam("md5", String.valueOf(md5));
    setRequestParam("lastWrite", HelperUtil.formatDateTime(lastWrite));
    setRequestParam("localPath", String.valueOf(localPath));
  }

  @SneakyThrows
  public UploadUrlInfo send(Session session)
  {
    addSessionHeaders(session, "createUploadFile.action");
    InputStream in = send("http://api.cloud.189.cn/createUploadFile.action");
    UploadFileAnalysis analysis = new UploadFileAnalysis();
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
    return analysis._uploadFile;
  }
}
