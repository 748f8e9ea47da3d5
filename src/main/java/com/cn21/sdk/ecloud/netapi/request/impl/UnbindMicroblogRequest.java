/*
 * Removes a microblog binding, identified by a code, through a POST request and returns nothing.
 * The reply stream is closed without being parsed. The call therefore completes normally unless
 * the inherited send throws or the request was cancelled.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 解除微博绑定
 */

public final class UnbindMicroblogRequest extends RestfulRequest<Void> {
	private static final String ACTION_NAME = "unbindMicroblog.action";
    private static final String REQUEST_URI = "http://api.cloud.189.cn/unbindMicroblog.action";
    
    public UnbindMicroblogRequest(String microblogCode)
    {
        super("POST");
        // The code is sent exactly as given.
        setRequestParam("microblogCode", microblogCode);
    }
    
    @Override
    public final Void send(Session session)
    {
        try
        {
            InputStream is = null;
            
            addSessionHeaders(session, ACTION_NAME);
            is = send(REQUEST_URI);
            
            // The stream is closed before the cancellation check so a cancelled call does not
            // leave it open.
            if( null != is )
            {
                is.close();
            }
            
            if( mbCancelled )
            {
                throw new CancellationException();
            }
            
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
