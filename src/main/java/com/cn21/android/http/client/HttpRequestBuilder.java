/*
 * Collects a URL, a method code, headers, query parameters and form fields, and build turns them
 * into an Apache HttpClient request. Query parameters are appended to the URL, form fields become
 * a UTF-8 url-encoded body, and headers are set last. Only POST and PUT accept form fields, and
 * this is checked when a field is added, not at build time.
 */
package com.cn21.android.http.client;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class HttpRequestBuilder {

	public HttpRequestBuilder (int requestType, String strURL) {
		this.url = strURL;
		this.method = requestType;
	}
	
	HttpRequestBase build() throws UnsupportedEncodingException {
		String url = this.url;
		HttpRequestBase request = null;
		
		// 1 = POST, 2 = PUT, anything else = GET.
		switch (this.method) {
		case 1:
			request = new HttpPost();
			break;
		case 2:
			request = new HttpPut();
			break;
		default:
			request = new HttpGet();
			break;
		}

		// Build URL. 
		if (queryParams != null && !queryParams.isEmpty()) {
			// Pairs are joined in insertion order, so url "/p" with a=1 then b=2 becomes
			// "/p?a=1&b=2".
			StringBuffer bufExtra = new StringBuffer();
			boolean isFirst = true;
			for (BasicNameValuePair pair : queryParams) {
				if (!isFirst) {
					bufExtra.append('&');
				}
				isFirst = false;
				
				bufExtra.append(pair.getName() + "=");
				bufExtra.append(pair.getValue());
			}
            url = url + "?" + bufExtra;
		}
		
		// Build form entity body.
		if (this.entityParams != null && !this.entityParams.isEmpty()) {
			// The cast holds because addEntityParam rejects every method code except 1 and 2, so
			// entityParams is only ever filled for POST or PUT.
			HttpEntityEnclosingRequestBase entityRequest = (HttpEntityEnclosingRequestBase) request;
			entityRequest.setHeader(HTTP.CONTENT_TYPE,
					"application/x-www-form-urlencoded");
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(this.entityParams, HTTP.UTF_8);
			entityRequest.setEntity(entity);
		}
		
		// Add HTTP headers to request.
		if (headers != null && !headers.isEmpty()) {
			// setHeader replaces any earlier header of the same name, so the last pair added for a
			// name wins, and an added Content-Type replaces the form type set above.
			for (BasicNameValuePair pair : headers) {
				request.setHeader(pair.getName(), pair.getValue());
			}
		}
		
		// URI.create throws IllegalArgumentException if the assembled string is not a valid URI.
		request.setURI(URI.create(url));
		
		return request;
	}
	
	public final void addHeader(String name, String value) {
		if (this.headers == null) {
			this.headers = new ArrayList<BasicNameValuePair>();
		}
		
		this.headers.add(new BasicNameValuePair(name, value));		
	}

	public final void addQueryParam(String name, String value) {
		if (this.queryParams == null) {
			this.queryParams = new ArrayList<BasicNameValuePair>();
		}
		
		this.queryParams.add(new BasicNameValuePair(name, value));		
	}
	
	public final void addEntityParam(String name, String value) {
		
		switch (method) {
		case 1:
		case 2:
		    // Add POST/PUT entity params.
		    break;
		default:;
		    throw new IllegalStateException("Entity not suport in current http method");
		}
		
		if (this.entityParams == null) {
			this.entityParams = new ArrayList<BasicNameValuePair>();
		}

		this.entityParams.add(new BasicNameValuePair(name, value));		
	}
	
	
	private String url;
	private int method;
	/**
	 * Each list stays null until its first add; build treats null and empty the same way.
	 */
	private ArrayList<BasicNameValuePair> headers;
	private ArrayList<BasicNameValuePair> queryParams;
	private ArrayList<BasicNameValuePair> entityParams;
}
