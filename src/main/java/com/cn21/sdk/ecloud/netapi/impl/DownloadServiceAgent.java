/*
 * Streams an HTTP GET download into a caller-supplied OutputStream and returns the absolute
 * position reached in the file. A Range header can resume from an offset or cap the length, and
 * Date and Signature headers are added when a date string is given. Progress goes to an optional
 * observer, limited by a byte count or a time interval. The by-id overload first asks a
 * PlatformService for the URL and reuses the Date header of that response to sign the request; the
 * deprecated URL overload never signs. The inherited abort flag stops the read loop, and checked
 * exceptions escape unchecked through sneakyThrow.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import android.text.TextUtils;

import com.cn21.android.util.DLog;
import com.cn21.sdk.ecloud.netapi.DownloadService;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.sdk.ecloud.netapi.ECloudServiceFactory;
import com.cn21.sdk.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.impl.AbstractECloudService;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

public final class DownloadServiceAgent extends AbstractECloudService<BasicServiceParams> implements DownloadService
{
	private Session mSession;
	/**
	 * These config timeouts become the defaults that the constructor applies to the inherited HTTP
	 * client.
	 */
	private static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT;
	private static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT;
	private static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT;

	/**
	 * Progress is published when at least 16384 bytes have arrived since the last report, or 1500
	 * ms have passed, whichever comes first.
	 */
	private static final long DOWNLOAD_PUBLISH_INTERVAL = 1500;					// Unit in ms.
	private static final long DOWNLOAD_BYTES_TO_PUBLISH = 16 * 1024;			// Unit in byte.

	//
	// HTTP headers.
	//
	// Headers that sent with HTTP request.
	private static final String REQUEST_SEND_TAG		= ">>";
	// Headers that we got from HTTP response.
	private static final String REQUEST_RECEVIE_TAG		= "<<";
	
	public DownloadServiceAgent( Session session )
	{
		mSession = session;	
		// The parameters are built here and pushed through applyServiceParams, so every request
		// this agent sends uses these timeouts.
		mParams = new BasicServiceParams();
		mParams.setDefaultConnTimeout( DEFAULT_CONN_TIME_OUT );
		mParams.setDefaultSendTimeout( DEFAULT_SEND_TIME_OUT );
		mParams.setDefaultRecvTimeout( DEFAULT_RECV_TIME_OUT );
		applyServiceParams( mParams );
	}

	/**
	 * The count starts at startOffset, so both the return value and every progress report are
	 * positions in the whole file, not bytes read by this call. For example, startOffset 1000
	 * followed by 500 bytes read returns 1500.
	 */
	private long download( String iDate, String url, long startOffset, long size,
																OutputStream output, DownloadObserver observer )
	{
		try
		{
			long totalBytesRead = startOffset;
			HttpGet get = new HttpGet( url );
			HelperUtil.addSessionHeader( get, mSession ,url);
			// Signing only happens for a non-empty date; the deprecated overload passes null, and
			// the by-id overload passes an empty string when no Date header came back.
			boolean isNotEmptyDate= !TextUtils.isEmpty(iDate);
			if(isNotEmptyDate){
				get.setHeader("Date",iDate);
				get.setHeader("Signature",HelperUtil.getSignatrue(url,mSession.getSessionKey(),mSession.getSessionSecret(),
						get.getMethod(),iDate));
			}
			// With startOffset 100 and size 50 the header is "bytes=100-149"; with size 0 it is
			// "bytes=100-", open-ended; with both zero no Range is sent and the whole body is
			// read.
			if(startOffset > 0 || size > 0){
				String value = "bytes="+startOffset+"-"+(size > 0 ? (startOffset + size - 1):"");
				get.setHeader("Range",value);
			}
			
			if( ECloudConfig.DEBUG )
				dumpRequest( get, null );
			
			try
			{
				HttpResponse response = mHttpClient.execute( get );
				
				int status = response.getStatusLine().getStatusCode();
				if( ECloudConfig.DEBUG )
					DLog.d( REQUEST_RECEVIE_TAG, "status line = " + response.getStatusLine() );
				// Any 2xx status passes, including 206 for a ranged reply; every other status
				// becomes an HttpResponseException.
				if( status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES )
					throw new HttpResponseException( status,response.getStatusLine().getReasonPhrase() );
				// The observer hears onConnected only after the status check and before any body
				// byte is read.
				if( observer != null )
					observer.onConnected( this );
		
				HttpEntity entity = response.getEntity();
				InputStream input = entity.getContent();
				// A null body returns 0 rather than startOffset.
				if( input == null )
					return 0L;					
				
				try
				{
					byte[] buff = new byte[1024];
					int bytesRead = 0;
					// This baseline starts at 0 while totalBytesRead starts at startOffset, so a
					// resume from offset 16384 or more reports progress on the very first chunk.
					long totalBytesReadToNotify = 0L;
					long lastNotifyUptime = System.currentTimeMillis();
					
					// The abort flag is only checked between reads, so one read call that is
					// already in progress runs to completion first.
					while( !mbAborted )
					{
						bytesRead = input.read( buff );
						if( bytesRead <= 0 )
						{
							// One addtional event might be required when reaching the end
							// of the stream. That is to make sure all bytes read are
							// reported.
							if( observer != null && totalBytesRead != totalBytesReadToNotify )
								observer.onBufferDownload( totalBytesRead );
							break;
						}
						
						output.write( buff, 0, bytesRead );
						totalBytesRead += bytesRead;
						
						if( observer != null )
						{						
							// Publish progress only after enough bytes or enough time have passed.
							long uptime = System.currentTimeMillis();
							if( totalBytesRead - totalBytesReadToNotify >= DOWNLOAD_BYTES_TO_PUBLISH
									|| ( uptime - lastNotifyUptime >= DOWNLOAD_PUBLISH_INTERVAL ) )
							{
								observer.onBufferDownload( totalBytesRead );
								totalBytesReadToNotify = totalBytesRead;
								lastNotifyUptime = uptime;
							}
						}
					}
				}
				finally
				{
					input.close();
				}
			}
			finally
			{
				// Aborting the request in finally releases the connection on success, early return
				// and exceptions alike.
				get.abort();
			}
		
			// An abort seen after the loop throws even though the bytes already written to output
			// stay written.
			if( mbAborted )
			{
				throw new CancellationException();
			}		
			
			return totalBytesRead;
		}
		catch( Throwable t )
		{
			// This rethrows IOException, HttpResponseException or CancellationException unchanged;
			// the throw keyword is only there so the compiler sees the method end.
			throw sneakyThrow( t );
		}
	}

	@Override
	public final long download(long fileId,long startOffset, long size, OutputStream output, DownloadObserver observer) {
		// Each call builds a new platform service on the same session and makes a separate request
		// for the URL, whose Date response header then signs the download.
		PlatformService mPlatformService = ECloudServiceFactory.get().createPlatformService(mSession);
		String downloadUrl = mPlatformService.getFileDownloadUrl(fileId);
		Header[] headers = mPlatformService.getLastResponseHeaders("Date");
		String dateStr = "";
		if (headers != null && headers.length > 0) {
			dateStr = headers[0].getValue();
		}
		return download(dateStr,downloadUrl,startOffset,size,output,observer);
	}

	@Deprecated
	@Override
	public final long download( String url,long startOffset, long size,OutputStream output,DownloadObserver observer)
	{
		// A null date means no Date or Signature header, only the session header.
		return download( null,url,startOffset,size,output,observer);
	}

	/**
	 * Logs the request line, every header and any form pairs under the send tag; download calls it
	 * with null form data, and only when debugging is on.
	 */
	protected final void dumpRequest(HttpRequestBase post,ArrayList<NameValuePair> postData)
	{
		DLog.d( REQUEST_SEND_TAG, post.getRequestLine().toString() );
		
		Header[] requestHeaders = post.getAllHeaders();
		
		if( requestHeaders != null )
		{
			for( Header h : requestHeaders )
				DLog.d( REQUEST_SEND_TAG, h.toString() );
		}
		
		if( postData != null )
		{
			for( NameValuePair p : postData )
				DLog.d( REQUEST_SEND_TAG, p.toString() );
		}
	}
	
	public final void resetSession( Session session )
	{
		// The base state is reset before the new session is stored, so later downloads use the new
		// session.
		reset();
		mSession = session;
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T
	{
		throw (T) thrown;
	}
}
