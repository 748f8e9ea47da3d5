/*
 * Sends a request to a webmail service asking it to save one message attachment to cloud storage,
 * then checks the XML reply for an error code. setAccount keeps the account text before '@' and
 * builds the HTTP client through resetClient. uploadAttachment assembles the query parameters plus
 * an MD5 key and hands them to openResponseStream, which issues a POST and returns the body
 * stream. The request in flight is kept in currentRequest under the object's lock, so cancel can
 * abort it from another thread and closeAndAbort can release it once the reply is read. Once
 * cancelled is set, new requests throw CancellationException until resetClient clears the flag.
 */
package com.cyrovio.mailapp.ecloudstore;

import android.net.Uri;

import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreErrorCode;
import com.cyrovio.mailapp.ecloudstore.exception.ECloudStoreException;
import com.cyrovio.mailapp.ecloudstore.xml.XmlResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.xml.sax.SAXException;

public class AttachmentUploader 
{	
	/**
	 * Maps each 4-bit value to its lowercase hex character, used to render the MD5 digest as text.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	/**
	 * Created by resetClient with the timeouts of configureClient, or lazily in openResponseStream
	 * with default parameters if none exists yet.
	 */
	private DefaultHttpClient httpClient;
	/**
	 * Holds only the text before the first '@', as set by setAccount, and feeds both the query
	 * string and the key.
	 */
	private String account;
	private String baseUrl;
	/**
	 * Read and swapped under the object's lock, so cancel and closeAndAbort can abort the same
	 * request from different threads.
	 */
	private HttpRequestBase currentRequest;
	/**
	 * Set by cancel and checked before and during a request; only resetClient clears it.
	 */
	private boolean cancelled;
	
	public AttachmentUploader(String account)
	{
		cancelled = false;
		baseUrl = "http://mail.189.cn/webmail/";
		// httpClient is still null here, so the resetClient call inside setAccount builds the
		// first client with timeouts.
		setAccount(account);
	}
	
	private void configureClient(DefaultHttpClient client)
    {
        HttpParams params = client.getParams();
        // Values are milliseconds: 15 s to connect, and 30 s of socket inactivity before a read
        // fails.
        params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                15000);
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT,
                30000);
    }
	
	/**
	 * Ends one exchange: quietly closes the body stream if given, then aborts the stored request
	 * so the connection is torn down rather than left half-read.
	 */
	private void closeAndAbort(InputStream inputStream)
    {
		HttpRequestBase requestCopy = null;
		
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                //Nothing need to do
            }
        }
        // Taking and clearing the field under the lock means this method aborts a given request at
        // most once, and a later cancel finds null.
        synchronized (this)
        {
            requestCopy = currentRequest;
            currentRequest = null;
        }

        if (requestCopy != null)
        {
            //If this connection is still alive even though we have closed the
            //input stream, this will close the connection completely.
            requestCopy.abort();
        }
    }
	
	
	
	/**
	 * Appends params to url as a query string, sends an empty-bodied POST and returns the response
	 * body stream; the caller reads it and then passes it to closeAndAbort. Statuses 200 to 399
	 * return normally, 500 and above throw UNKNOWN_ERROR without reading the body, and other
	 * failures parse the body first so a server errorcode takes precedence.
	 */
	protected InputStream openResponseStream(int methodCode, String url, ArrayList<NameValuePair> params) 
			throws ECloudStoreException,IOException
    {
        InputStream in = null;
        boolean needConsume = false;
        HttpResponse response = null;
        int statusCode = 0;

        synchronized (this)
        {
            // Refuses to start once cancel has run, before any request object is created.
            if(cancelled){
        	   throw new CancellationException(); 
           }
            currentRequest = new HttpPost();
        }
       
        currentRequest.setHeader("Content-Type", "text/xml; charset=utf-8");
        
        // Names and values are joined verbatim, so callers must encode them; e.g. a=1 and b=2
        // produce url + "?a=1&b=2".
        if (!params.isEmpty())
        {
            boolean seenFirst = true;
            StringBuffer urlBuffer = new StringBuffer();
            for (NameValuePair next : params)
            {
                if (seenFirst)
                {
                    seenFirst = false;
                }
                else
                {
                    urlBuffer.append('&');
                }
                urlBuffer.append(next.getName() + "=");
                urlBuffer.append(next.getValue());
            }
            url += "?" + urlBuffer;
        }	
        // URI.create throws IllegalArgumentException if the assembled string is not a valid URI.
        currentRequest.setURI(URI.create(url));
        
        synchronized (this){
        	if(httpClient == null){
        		httpClient = new DefaultHttpClient();
        	}
        }
   

        try
        {
            // A second check covers a cancel that arrives between creating the request and sending
            // it.
            if(cancelled){
            	 throw new CancellationException(); 
            }
            
            try{
                response = httpClient.execute(currentRequest);
            }catch(IllegalStateException e){
            	e.printStackTrace();
            	if(cancelled){
            		throw new CancellationException(); 
            	}else{
            		throw e;
            		
            	}
            }

            
            StatusLine status = response.getStatusLine();
            if(status != null){
            	  statusCode = status.getStatusCode();
                  HttpEntity entity = response.getEntity();
                  if (entity != null)
                  {
                      in = entity.getContent();
                  }

                  // e.g. 404 goes through parseResponse below, while 503 throws at once.
                  if (statusCode < 200 || statusCode >= 400)
                  {
                      needConsume = true;
                      if (statusCode >= 500)
                      {
                    	  throw new ECloudStoreException(ECloudStoreErrorCode.UNKNOWN_ERROR,"转存操作失败");
                      }
                      else
                      {
                          // Throws ECloudStoreException carrying the server's own code when the
                          // XML has a nonzero errorcode, and IOException when there is no body.
                          parseResponse(in);
                          entity.consumeContent();
                          throw new ECloudStoreException(ECloudStoreErrorCode.UNKNOWN_ERROR,"转存操作失败");
                      }
                  }
            }
        }
        finally
        {
        	// Only error paths abort here; on success the caller owns the stream and must call
        	// closeAndAbort itself.
        	if (needConsume)
        	{
        		closeAndAbort(null);
        	}
        }
        return in;
    }
	
	/**
	 * Rebuilds the client only after a cancel or when none exists, copying the old parameters;
	 * cancel first aborts any request in flight, then timeouts are applied and the flag is cleared
	 * so requests may run again.
	 */
	protected void resetClient()
    {
        if (cancelled || httpClient == null)
        {
            HttpParams params = null;
            if (httpClient != null)
            {
                params = httpClient.getParams();
                params = params.copy();
            }
            cancel();

            if (params != null)
            {
                httpClient = new DefaultHttpClient(params);
            }
            else
            {
                httpClient = new DefaultHttpClient();
            }

            configureClient(httpClient);
            cancelled = false;
        }
    }
	
	protected void parseResponse(InputStream in) 
            throws IOException
    {
		try
		{
			if (in == null)
			{
				throw new IOException(" No response content!");
			}
			XmlResponseParser parser = new XmlResponseParser();
			parser.parse(in);
		}
		catch (ParserConfigurationException e)
		{
			throw new IOException(e.getMessage());
		}
		catch (SAXException e)
		{
			throw new IOException(e.getMessage());
		}
    }
	
	/**
	 * e.g. "user@host" is stored as "user"; null or empty input throws IllegalArgumentException.
	 */
	public void setAccount(String account)
	{
		if(account == null || account.length() == 0 )
		{
			throw new IllegalArgumentException("Account is empty!");
		}
		
		
		this.account = account;
		if (this.account.contains("@"))
		{
			String[] accounts = this.account.split("@");
			this.account = accounts[0];
		}
		// On the first call this builds the client; later calls rebuild it only if a cancel
		// happened since.
		resetClient();
	}
	
	/**
	 * Asks the server to save attachment number attachmentIndex of the message identified by
	 * msgId, sent as internalDate, from folder folderType; server-reported failures arrive as
	 * ECloudStoreException.
	 */
	public void uploadAttachment(String subject, long msgId,
			int attachmentIndex, long folderType) throws IOException
	{
		long timestamp = System.currentTimeMillis();

		// Account and subject are URI-encoded here because openResponseStream joins values into
		// the query string as given.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(4);
		params.add(new BasicNameValuePair("account", Uri.encode(account)));
		params.add(new BasicNameValuePair("subject", Uri.encode(subject)));
		params.add(new BasicNameValuePair("internalDate", String.valueOf(msgId)));
		params.add(new BasicNameValuePair("folderId", String.valueOf(folderType)));
		params.add(new BasicNameValuePair("partId", String
				.valueOf(attachmentIndex)));
		params.add(new BasicNameValuePair("timestamp", String
				.valueOf(timestamp)));

		MessageDigest digest = null;
		try
		{
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			// This should actually never happen.
			throw new IOException(e.getMessage());
		}
		// key = lowercase hex MD5 of account + internalDate + timestamp
		digest.update((account + String.valueOf(msgId) + String.valueOf(timestamp)).getBytes());
		byte[] bytes = digest.digest();
		final int N = bytes.length;
		char text[] = new char[N * 2];
		int j = 0;
		// Each byte gives two chars, high nibble first; the mask strips sign extension, e.g. byte
		// 0xA3 (-93) gives 'a' then '3', so the 16-byte digest becomes 32 chars.
		for (int i = 0; i < N; i++)
		{
			byte c = bytes[i];
			text[j++] = HEX_DIGITS[(c >>> 4) & 0xf];
			text[j++] = HEX_DIGITS[c & 0xf];
		}

		String key = new String(text);
		params.add(new BasicNameValuePair("key", key));

		InputStream in = null;
		try
		{
			in = openResponseStream(0, baseUrl+ "saveAttachToCloud.do",params);
			// A reply with a success status is parsed too, so a nonzero errorcode inside it still
			// throws.
			if(in != null){
				parseResponse(in);
			}
		}
		finally
		{
			// Runs on both success and failure, closing the stream and releasing the connection.
			closeAndAbort(in);
		}
	}
	
	/**
	 * Marks the uploader cancelled and aborts any request in flight; abort runs outside the lock
	 * so other synchronized sections are not held while it runs.
	 */
	public void cancel()
	{ 
        HttpRequestBase requestCopy = null;

        synchronized (this)
        {
            cancelled = true;
            requestCopy = currentRequest;
        }
        if (requestCopy != null)
        { 
            requestCopy.abort();
        }	 
	}
	
}
