/*
 * Asks the service, via POST, to share a file with a mobile number and an email address, and
 * returns nothing. send adds session headers, posts, and closes any reply stream without reading
 * it. Only a thrown exception or cancellation signals a problem, and no error code in the reply
 * body is examined.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 共享文件
 */

public final class ShareFileRequest extends RestfulRequest<Void> {
	private static final String ACTION_NAME = "shareFile.action";
    private static final String REQUEST_URI = "http://api.cloud.189.cn/shareFile.action";
    
    public ShareFileRequest(long fileId, String shareMobile, String shareEmail)
    {
        super("POST");
        setRequestParam("fileId", String.valueOf(fileId));
        setRequestParam("shareMobile", shareMobile);
        setRequestParam("shareEmail", shareEmail);
    }
    
    @Override
    public final Void send(Session session)
    {
        try
        {
            InputStream is = null;
            
            addSessionHeaders(session, ACTION_NAME);
            is = send(REQUEST_URI);
            
            // Closing comes first so the stream is released even when the request turns out to be
            // cancelled.
            if( null != is )
            {
                is.close();
            }
            
            if( mbCancelled )
            {
                throw new CancellationException();
            }
            
            // For a Void result, null is the only value to return.
            return null;
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

}
