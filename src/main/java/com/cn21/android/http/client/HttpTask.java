/*
 * Runs one Apache HttpClient request at a time and lets another thread cancel it. execute builds
 * the request, swaps it in under the object lock while aborting any request still held, and runs
 * it outside the lock so cancel can abort it while it runs. reset rebuilds the client after a
 * cancel, keeps the old client's parameters, and clears the flag so the task can run again.
 */
package com.cn21.android.http.client;

import com.cn21.android.util.Cancellable;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class HttpTask implements Cancellable {

	protected boolean cancelled;
	protected HttpRequestBase request;
	protected DefaultHttpClient httpClient;

	protected HttpTask() {
	    reset();
	}

	public static int getStatusCode(HttpResponse response) {
		// 0 stands for a missing response or a missing status line.
		int statuCode = 0;
		
		if (response != null) {
			StatusLine statusLine = response.getStatusLine();
			if (statusLine != null) {
				statuCode = statusLine.getStatusCode();
			}
		}
		return statuCode;
	}
	
	protected HttpResponse execute(HttpRequestBuilder builder) throws IOException {
		HttpResponse httpResponse = null;
		// Built before taking the lock, so a bad encoding fails without touching the current
		// request.
		HttpRequestBase newRequest = builder.build();
		
		synchronized (this) {
            if (cancelled) {
            	throw new CancellationException();
            }

            if (this.request != null) {
                this.request.abort();
            }
			
            this.request = newRequest;
            
            if (this.httpClient == null) {
            	this.httpClient = new DefaultHttpClient();
            }
        }
		
		try {
			// Runs outside the lock so cancel can abort this request while it blocks.
			httpResponse = this.httpClient.execute(this.request);
        } catch (IllegalStateException ex) {
			ex.printStackTrace();
            // An IllegalStateException is reported as CancellationException when the task was
            // cancelled, and as IOException otherwise.
            if (cancelled) {
            	throw new CancellationException();
            } else {
            	throw new IOException(ex.getMessage());
            }
		}
        
		return httpResponse;
	}
	
	/**
	 * 返回响应实体的内容流，无实体时返回null
	 */
	protected InputStream getEntityStream(HttpResponse response) throws IOException {
		HttpEntity entity = (response != null) ? response.getEntity() : null;
		return (entity != null) ? entity.getContent() : null;
	}

	protected void onReset() {
		
	}
	
	protected void abortRequest(HttpResponse httpResp) {
        synchronized (this) {
            if (this.request != null) {
                // Cleared so that a later execute does not abort it again.
                this.request.abort();
                this.request = null;
            }
        }
	}
	
	@Override
	public void cancel() {
		synchronized (this) {
			this.cancelled = true;
			if (this.request != null) {
				this.request.abort();
			}
        }
	}

    protected synchronized void reset() {
        // Rebuilds only after a cancel or when no client exists yet; the constructor relies on the
        // second case to create the first client.
        if (this.cancelled || this.httpClient == null) {
    		HttpParams params = null;	
    		if (this.httpClient != null) {
    			// Copy Http params.
    			params = httpClient.getParams().copy();
    		}
    		
    		// Marks the task cancelled and aborts any running request before the client is
    		// replaced.
    		cancel();
    		
    		// Copy Http params.
    		if (params != null) {
    			httpClient = new DefaultHttpClient(params);
    		}
    		else {
    			httpClient = new DefaultHttpClient();
    		}
    		
    		// Reset callback.
    		onReset();
    		
            this.cancelled = false;
        }        
    }
    
}
