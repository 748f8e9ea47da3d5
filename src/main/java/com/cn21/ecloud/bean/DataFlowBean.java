/*
 * Accumulates traffic totals: uploaded bytes, downloaded bytes, and counts of uploaded and
 * downloaded files. Apache HttpClient hooks add the UTF-8 size of the request line and headers, or
 * of the response headers, plus any positive entity content length, and skip the report endpoint.
 * HttpURLConnection hooks add the size of the request properties. The commit*Bytes and count
 * methods add amounts the caller measured. Every method other than the constructors is
 * synchronized on the instance, so one bean can be shared by concurrent transfers and copy() takes
 * a consistent snapshot.
 */
package com.cn21.ecloud.bean;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public class DataFlowBean
{

	// 流量消耗记录累加上传流量(单位为Byte)
	private long upSize = 0;
	// 流量消耗记录累加下载流量(单位为Byte)
	private long downSize = 0;
	// 流量消耗记录累加上传文件数量
	private long upFileCount = 0;
	// 流量消耗记录累加下载文件数量
	private long downFileCount = 0;
	/**
	 * Replaced by the request-property map of the latest HttpURLConnection passed to either
	 * connection hook; the totals do not depend on it after that call.
	 */
	public Map<String, List<String>> properties = new HashMap<String, List<String>>();

	public DataFlowBean()
	{
		upSize = 0;
		downSize = 0;
		upFileCount = 0;
		downFileCount = 0;
	}

	public DataFlowBean(long uploadSize, long downloadSize, long uploadFileCount,long downloadFileCount)
	{
		this.upSize = uploadSize;
		this.downSize = downloadSize;
		this.upFileCount = uploadFileCount;
		this.downFileCount = downloadFileCount;
	}

	/**
	 * 提交发送出去的HttpGet请求流量
	 * @param getMethod
	 */
	synchronized public void commitHttpRequest(HttpGet getMethod) {
		try {
			upSize += getMethod.getRequestLine().toString().getBytes("UTF-8").length;
			for(HeaderIterator it = getMethod.headerIterator(); it.hasNext();){
				Header header = it.nextHeader();
				upSize += header.toString().getBytes("UTF-8").length;
				System.out.print(header.getName());
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this is not expected to run;
			// if it did, headers not yet reached would go uncounted.
			e.printStackTrace();
		} 
	}

	/**
	 * 提交发送出去的HttpPost请求流量
	 * @param postMethod
	 */	
	synchronized public void commitHttpRequest(HttpPost postMethod) {
		// Posts to the fixed report endpoint are excluded, so sending a traffic report does not
		// add to upSize.
		if(!postMethod.getURI().toString().equals("http://api.cloud.189.cn/dataflowReport.action")){
			try{
				if(postMethod.getRequestLine()!=null){
					upSize += postMethod.getRequestLine().toString().getBytes("UTF-8").length;
				}
				for(HeaderIterator it = postMethod.headerIterator(); it.hasNext();){
					Header header = it.nextHeader();
					upSize += header.toString().getBytes("UTF-8").length;
					System.out.print(header.getName());
				}
				HttpEntity entity = postMethod.getEntity();
				if(entity != null){
		            long length = entity.getContentLength();
		            // getContentLength returns a negative value when the length is unknown, such
		            // as -1 for a streamed entity, so only positive lengths are added.
		            if(length > 0){
		            	upSize += length;
		            }
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
	}
    /**
	 * 接收发送出去的httpResponse响应流量
	 * @param request
	 * @param response
	 */
    synchronized public void commitHttpResponse(HttpRequestBase request, HttpResponse response){
    	// Counts response headers and body into downSize. The status line is not included, and
    	// responses to the report endpoint are skipped.
    	if(!request.getURI().toString().equals("http://api.cloud.189.cn/dataflowReport.action")){
    		for(HeaderIterator it = response.headerIterator(); it.hasNext();){
				try {
					// The try sits inside the loop, so one failing header does not stop the rest
					// from being counted.
					downSize += it.next().toString().getBytes("UTF-8").length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
    		HttpEntity entity = response.getEntity();
    		if(entity != null){
    			long length = entity.getContentLength();
    			if(length > 0){
    				downSize += length;
    			}
    		}
    	}
    }
    
    /**
	 * httpUrl流量下载调用，累加请求头大小
	 * @param urlConnection
	 */
    synchronized public void commitHttpRequest(HttpURLConnection urlConnection){
    	// Adds the sizes of the connection's request properties to downSize. getRequestProperties
    	// throws IllegalStateException once the connection is connected, so call this before
    	// connecting; otherwise the outer catch logs the exception and nothing is added.
    	Log.v("size1", downSize+"");
    	try{
    		properties = urlConnection.getRequestProperties();
    		Set<Map.Entry<String, List<String>>> set = properties.entrySet();
    		for (Map.Entry<String, List<String>> entry : set) {
        		// Starting at zero for each entry means an encoding failure adds nothing for that
        		// entry.
        		long entrysize = 0;
            	try{
            		// Each entry counts its key plus the value list's toString form. For example,
            		// key Range (5 bytes) with values [bytes=0-99] (12 bytes) adds 17.
            		entrysize = entry.getKey().toString().getBytes("UTF-8").length
            							+ entry.getValue().toString().getBytes("UTF-8").length;
        			Log.v("tag", entry.getKey() + "");
            	}catch (UnsupportedEncodingException e) {
            		
            	}
            	downSize += entrysize;
        	}
    	}catch(Exception e){
    		e.printStackTrace();
    		Log.v("size1", e+"");
    	}
    	Log.v("size1", downSize+"");
    }
    /**
	 * httpUrl流量上传调用，累加请求头大小
	 * @param urlConnection
	 */
    synchronized public void commitUpHttpRequest(HttpURLConnection urlConnection){
    	// Uses the same measurement as commitHttpRequest(HttpURLConnection), but the total goes to
    	// upSize.
    	Log.v("size1", upSize+"");
    	try{
    		properties = urlConnection.getRequestProperties();
    		Set<Map.Entry<String, List<String>>> set = properties.entrySet();
    		for (Map.Entry<String, List<String>> entry : set) {
        		long entrysize = 0;
            	try{
            		entrysize = entry.getKey().toString().getBytes("UTF-8").length
            							+ entry.getValue().toString().getBytes("UTF-8").length;
        			Log.v("tag", entry.getKey() + "");
            	}catch (UnsupportedEncodingException e) {
            		
            	}
            	upSize += entrysize;
        	}
    	}catch(Exception e){
    		e.printStackTrace();
    		Log.v("size1", e+"");
    	}
    	Log.v("size1", upSize+"");
    }
    
	/*
	 * 下载字节处理
	 */
	synchronized public void commitDownloadBytes(long size){
		// Adds the caller's figure without checks, so a negative size lowers the total.
		this.downSize += size;
	}
	
	/*
	 * 上传字节处理
	 */
	synchronized public void commitUploadBytes(long size){
		this.upSize += size;
	}
	
	/*
	 * 文件条目下载字节处理
	 */
	synchronized public void commitFileEntryBytes(long size){
		// Has the same effect as commitDownloadBytes, plus a verbose log of the new total.
		downSize = downSize + size;
		Log.v("size", downSize+"");
	}
	
	/*
	 * 文件条目上传字节处理
	 */
	synchronized public void commitUpFileEntryBytes(long size){
		upSize = upSize + size;
		Log.v("size", upSize+"");
	}
	
	/*
	 * 上传文件次数
	 */
	synchronized public void commitUpFileCount(int x){
		// The int is widened to long before adding.
		this.upFileCount+=x;
	}

	/*
	 * 下载文件次数
	 */
	synchronized public void commitDownFileCount(int x){
		this.downFileCount+=x;
	}

	/**
	 * Setters overwrite a total rather than add to it.
	 */
	synchronized public void setUpSize(long uploadSize)
	{
		this.upSize = uploadSize;
	}

	synchronized public long getUpSize()
	{
		return upSize;
	}

	synchronized public void setDownSize(long downloadSize)
	{
		this.downSize = downloadSize;
	}

	synchronized public long getDownSize()
	{
		return downSize;
	}

	synchronized public void setUploadFileCount(long uploadFileCount)
	{
		this.upFileCount = uploadFileCount;
	}

	synchronized public long getUpFileCount()
	{
		return upFileCount;
	}
	
	synchronized public void setDownFileCount(long downloadFileCount)
	{
		this.downFileCount = downloadFileCount;
	}

	synchronized public long getDownFileCount()
	{
		return downFileCount;
	}
	


	/**
	 * Copies the four counters under this instance's lock; the new bean gets its own empty
	 * properties map.
	 */
	synchronized public DataFlowBean copy(){
		DataFlowBean dataFlow=new DataFlowBean();
		dataFlow.upSize=this.upSize;
		dataFlow.downSize=this.downSize;
		dataFlow.upFileCount=this.upFileCount;
		dataFlow.downFileCount=this.downFileCount;
		return dataFlow;
	}

}
