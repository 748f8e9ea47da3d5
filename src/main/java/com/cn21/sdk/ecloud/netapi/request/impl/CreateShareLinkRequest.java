/*
 * Requests share links for one or more files and returns the parsed ShareLinkList. It sends a GET
 * to createShareLink.action. Parsing and the success check both run inside the try, so the finally
 * closes the stream whether the method returns, is cancelled or throws.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.CreateShareLinkListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ShareLinkList;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

import lombok.SneakyThrows;

public final class CreateShareLinkRequest extends RestfulRequest<ShareLinkList>
{
  private static final String ACTION_NAME = "createShareLink.action";
  private static final String REQUEST_URI = "http://api.cloud.189.cn/createShareLink.action";
  
  /**
   * 
   * @param fileId   多个文件id
   */
  public CreateShareLinkRequest(long[] fileId)
  {
    super("GET");
    // A null array adds no fileId parameter; otherwise setRequestParam is called once per id under
    // the same fileId key, in array order.
    if(fileId != null)
    {
    	for(long id : fileId)
		{
    		setRequestParam("fileId", String.valueOf(id));
		}
    }
  }

  @SneakyThrows
  public ShareLinkList send(Session session)
  {
    addSessionHeaders(session, "createShareLink.action");
    InputStream in = send("http://api.cloud.189.cn/createShareLink.action");
    try
    {
    if (this.mbCancelled)
      throw new CancellationException();
    if (in == null)
      throw new ECloudResponseException("No response content!");
    CreateShareLinkListAnalysis analysis = new CreateShareLinkListAnalysis();
    Analysis.parser(analysis, in);
    // A failed parse result becomes an ECloudResponseException with the server's code and message.
    if (!analysis.succeeded())
      throw new ECloudResponseException(analysis._error._code, analysis._error._message);
    return analysis._sharedLinkList;
    }
    finally
    {
      if (in != null)
        in.close();
    }
  }
}
