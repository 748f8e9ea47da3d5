/*
 * Performs one HTTP request per execute call and streams the response body into an OutputStream,
 * optionally reporting percent progress to a listener. Each call builds a fresh DefaultHttpClient
 * from the stored params and shuts it down at the end. cancel can come from another thread: it
 * sets a flag, which the read loop checks on every pass, and shuts down the active client. A call
 * succeeds only with status 200–209, a non-empty body and, when the length is known, the full
 * number of bytes.
 */
package com.cn21.httpapi;

import android.util.Log;

import com.cn21.newspushplug.utils.DownloadFileProgressListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class HttpConn
{
	
	private HttpClient m_httpclient = null;
    /**
     * Never reset, so after one cancel every later execute returns false immediately.
     */
    private boolean m_Canceled = false;
    private HttpParams m_Params = null;
    
    private DownloadFileProgressListener mListener = null;
    
    public HttpConn() {
    	
    }
    
    public HttpConn(HttpParams params) {
    	m_Params = params;
    }
    
    /**
     * The listener must be non-null here, because it is told 0 percent at once, before any
     * request.
     */
    public HttpConn(HttpParams params, DownloadFileProgressListener listener) {
    	m_Params = params;
    	mListener = listener;
    	mListener.onProgressChange(0);
    }
    
	 /**
     * Shutdown this connection's underlying HttpClient if we've created one.
     */
    private void shutdown()
    {
        synchronized (this)
        {
            if (m_httpclient != null)
            {
                m_httpclient.getConnectionManager().shutdown();
                m_httpclient = null;
            }
        }
    }
    
    public void cancel()
    {
        m_Canceled = true;
        shutdown();
    }

    public boolean execute(final HttpUriRequest request, OutputStream outStream)
    {
        boolean atLeast200 = false;
        
        if (isCancelled()) {	
            return atLeast200;
        }
        
        Log.d("HttpConn", "test HttpConn !!!!");
        
        synchronized (this) {
            if (m_Params != null) {
            	m_httpclient = new DefaultHttpClient(m_Params);
            } else {
            	m_httpclient = new DefaultHttpClient();
            }
        }
        
        try {
        	
        	HttpResponse httpResponse = null;
            HttpEntity entity = null;
            Integer code = null;
            byte[] buffer = new byte[2048];
        	
            // A cancel between creating the client and this point can null the field through
            // shutdown, so it is checked again.
            if (m_httpclient == null) {
                return atLeast200;
            }
            	
            httpResponse = m_httpclient.execute(request);
            
            entity = httpResponse.getEntity();	

            InputStream in = entity.getContent();
            
            long nDownloadLength = 0;
            long nAllLength = entity.getContentLength();
            StatusLine statusLine = httpResponse.getStatusLine();		
        	
            code = statusLine.getStatusCode();
            
            
            // A code such as 206 passes, while 304 or 404 fail; for a failing code the body is not
            // read at all.
            final boolean ok = !isCancelled() &&
            						code >= 200 &&
            						code < 210;
            
            atLeast200 = ok;
            
            int nPer = 0, shouPer = 0;
            
			if (atLeast200) {
	            do {
	            	
	            	if (isCancelled()) {
	            		atLeast200 = false;
	            		break;
	            	}
	            	
					int cnt = in.read(buffer); 
					if (cnt == -1)
						break;
																		
					nDownloadLength += cnt;
										
					if (outStream != null) {
						
						outStream.write(buffer, 0, cnt);
					}
					
					if (mListener != null) {
						// 内容长度未知时，每次读取进度加10
						if ( nAllLength > 0 ) {
							nPer = (int) ((double)nDownloadLength / (double) nAllLength * 100);
						} else {
							// With unknown length, each read adds 10 points until the clamp, so
							// after ten reads the listener sees 100 whatever remains.
							nPer = shouPer + 10;
						}
						if (nPer >= 100) {
							nPer = 100;
						}
						// Reports only steps of at least 10 points: with a known length, 4 and 8
						// percent are skipped and 12 is reported, and the next report then needs
						// 22.
						if (nPer - shouPer >= 10) {	
							mListener.onProgressChange(nPer);
							shouPer = nPer;
						}
					}
					
	            } while (true);
	            
	            // 已知长度但未下载完整时视为失败
	            if ( nAllLength > 0 && nDownloadLength != nAllLength ) {
	            	atLeast200 = false;
	            }
	            
	            // An empty body counts as failure even with a 200 status.
	            if (nDownloadLength == 0) {
	            	atLeast200 = false;
	            }
			}
        } catch (ClientProtocolException e) {
	    	e.printStackTrace();
        } catch (IOException e) {
        	atLeast200 = false;
	    	e.printStackTrace();
        } catch (Exception e) {
        	atLeast200 = false;
        	e.printStackTrace();
        	
        }
        // Runs on every path that reaches it, so each execute ends with its client released.
        shutdown();
        
        return atLeast200;
    }
    
    public boolean isCancelled() {
		return m_Canceled;
	}

}
