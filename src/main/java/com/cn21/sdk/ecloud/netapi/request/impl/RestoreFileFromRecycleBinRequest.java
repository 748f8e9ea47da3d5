/*
 * Restores a file from the recycle bin through a POST request and returns the parent folder id
 * parsed from the reply. Either constructor fills in the parameters. send adds session headers,
 * posts, and closes any stream before signalling cancellation. It parses the reply inside
 * try/finally so the stream is closed even if parsing throws, and maps a failed reply to
 * ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.RestoreFileFromRecycleBinAnalysis;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class RestoreFileFromRecycleBinRequest extends RestfulRequest<Long> {
	private static final String ACTION_NAME = "restoreFileFromRecycleBin.action";
    private static final String REQUEST_URI = "http://api.cloud.189.cn/restoreFileFromRecycleBin.action";
    
    /**
     * No destParentFolderId parameter is sent with this form, only the file id.
     */
    public RestoreFileFromRecycleBinRequest(long fileId)
    {
        super("POST");
        
        setRequestParam("fileId", String.valueOf(fileId));
    }
    
    /**
     * Sends an explicit destination folder id alongside the file id, both as decimal text.
     */
    public RestoreFileFromRecycleBinRequest(long destParentFolderId, long fileId)
    {
        super("POST");
        
        setRequestParam("destParentFolderId", String.valueOf(destParentFolderId));
        setRequestParam("fileId", String.valueOf(fileId));
    }
    
    @Override
    public final Long send(Session session)
    {
        try
        {
            InputStream is = null;
            
            addSessionHeaders(session, ACTION_NAME);
            is = send(REQUEST_URI);
            
            if( mbCancelled )
            {
                // The stream, if any, is closed before signalling cancellation so it is not left
                // open.
                if( is != null )
                {
                    is.close();
                }
                throw new CancellationException();
            }
            
            if( is == null )
            {
                throw new ECloudResponseException( "No response content!" );
            }
            
            RestoreFileFromRecycleBinAnalysis rffrba = new RestoreFileFromRecycleBinAnalysis();
            try
            {
                Analysis.parser(rffrba, is);
            }
            finally
            {
                is.close();
            }
            
            if( !rffrba.succeeded() )
            {
                throw new ECloudResponseException( rffrba._error._code, rffrba._error._message);
            }

            // The parser's parentFolderId field is autoboxed into the Long result.
            return rffrba.parentFolderId;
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
