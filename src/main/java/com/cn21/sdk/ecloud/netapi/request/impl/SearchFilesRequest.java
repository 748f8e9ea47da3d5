/*
 * Builds a GET search for files or folders and returns the matches wrapped in a ListFiles. The
 * constructor turns its boxed arguments into query parameters. It leaves out folderId, orderBy,
 * descending, pageNum and pageSize when they are null. send adds session headers, issues the
 * request and handles cancellation and an empty reply. It parses with SearchFileListAnalysis
 * inside try/finally so the stream is closed, and raises ECloudResponseException on a failed
 * reply.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.SearchFileListAnalysis;
import com.cn21.sdk.ecloud.netapi.bean.ListFiles;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 搜索文件或者文件夹
 */

public final class SearchFilesRequest extends RestfulRequest<ListFiles> {
	private static final String ACTION_NAME = "searchFiles.action";
    private static final String REQUEST_URI = "http://api.cloud.189.cn/searchFiles.action";
	
	public SearchFilesRequest(Long folderId, String filename,
			Integer recursive, Integer fileType, Integer mediaType,
			Integer mediaAttr, Integer iconOption, String orderBy,
			Boolean descending, Integer pageNum, Integer pageSize)
	{
		super( "GET" );
		
		// A null folderId sends no folderId parameter at all.
		if( null != folderId  )
		{
		    setRequestParam("folderId", String.valueOf(folderId));
		}
		
        // These six parameters are set whatever their values, unlike the optional ones that
        // follow.
        setRequestParam("filename", filename);
        setRequestParam("recursive", String.valueOf(recursive));
        setRequestParam("fileType", String.valueOf(fileType));
        setRequestParam("mediaType", String.valueOf(mediaType));
        setRequestParam("mediaAttr", String.valueOf(mediaAttr));
        setRequestParam("iconOption", String.valueOf(iconOption));
        
        if( null != orderBy )
        {
            setRequestParam("orderBy", orderBy);
        }
        
        if( null != descending )
        {
            // The Boolean is written as lowercase text: TRUE gives "true" and FALSE gives "false".
            setRequestParam("descending", descending ? "true" : "false");
        }
        // Paging values are sent as decimal text; for example, pageNum 2 and pageSize 50 give "2"
        // and "50".
        if( null != pageNum )
        {
            setRequestParam("pageNum", String.valueOf(pageNum));
        }
        
        if( null != pageSize )
        {
            setRequestParam("pageSize", String.valueOf(pageSize));
        }
	}
	
	@Override
    public final ListFiles send(Session session)
    {
        try
        {
            InputStream is = null;
            
            addSessionHeaders(session, ACTION_NAME);
            is = send(REQUEST_URI);
            
            if( mbCancelled )
            {
                // The stream is closed before signalling cancellation so it is not left open.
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
            
            SearchFileListAnalysis sfla = new SearchFileListAnalysis();
            try
            {
                Analysis.parser(sfla, is );
            }
            finally
            {
                // Closing in finally means a parse error still releases the stream.
                is.close();
            }
            
            if( !sfla.succeeded() )
            {
                throw new ECloudResponseException( sfla._error._code, sfla._error._message );
            }
            
            // Only fileList is set on the new ListFiles here.
            ListFiles lf = new ListFiles();
            lf.fileList  = sfla._fileList;
            return lf;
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
