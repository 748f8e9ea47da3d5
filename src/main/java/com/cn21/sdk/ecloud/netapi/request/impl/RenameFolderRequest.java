/*
 * Renames a folder on the remote service and returns the folder record that comes back in the
 * reply. The constructor stores the folder id and the new name as POST parameters. send then adds
 * session headers for the action and posts to the endpoint. It checks for cancellation and for an
 * empty reply, parses the reply with FolderAnalysis, and turns a server-reported failure into
 * ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.Folder;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

public final class RenameFolderRequest extends RestfulRequest<Folder> {
    private static final String ACTION_NAME = "renameFolder.action";
    private static final String REQUEST_URI = "http://api.cloud.189.cn/renameFolder.action";
    
    public RenameFolderRequest(long folderId, String destFolderName)
    {
        super("POST");
        
        // The numeric id is sent as decimal text, so 42 becomes "42".
        setRequestParam("folderId", String.valueOf(folderId));
        setRequestParam("destFolderName", destFolderName);
    }
    
    @Override
    public final Folder send(Session session)
    {
        try
        {
            InputStream is = null;
            
            addSessionHeaders(session, ACTION_NAME);
            is = send(REQUEST_URI);
            
            // Cancellation is checked before the null test, so a cancelled call reports
            // CancellationException even when no stream came back.
            if( mbCancelled )
            {
                throw new CancellationException();
            }
            
            if( is == null )
            {
                throw new ECloudResponseException( "No response content!" );
            }
            
            FolderAnalysis fa = new FolderAnalysis();
            Analysis.parser(fa, is);
            
            is.close();
            
            // The parser records the server's own error code and message, and these are passed on
            // unchanged in the exception.
            if( !fa.succeeded() )
            {
                throw new ECloudResponseException( fa._error._code, fa._error._message);
            }
            
            return fa._folder;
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
