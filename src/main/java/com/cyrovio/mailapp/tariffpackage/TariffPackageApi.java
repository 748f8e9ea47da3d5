/*
 * Posts signed XML requests to the tariff package endpoints and returns the response body. The
 * base URL comes from a string resource. queryFees and queryPackage append a path and both call
 * postRequest. postRequest puts the prepared content and its signature into the request template,
 * sends it, and buffers the whole reply in memory.
 */
package com.cyrovio.mailapp.tariffpackage;

import android.content.Context;

import com.cn21.android.utils.SignUtils;
import com.cyrovio.mail21cn.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 资费套餐接口的访问API
 */
public final class TariffPackageApi {

	private String baseUrl = ""; // 接口的基本访问地址
	private String requestTemplate = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + // 接口访问的xml模板
			"<Request>" + 
			"<ReqCont>%s</ReqCont>" + 
			"<Sign>%s</Sign>" + 
			"</Request>";
	
	public TariffPackageApi(Context context) {
		this.baseUrl = context.getString(R.string.tariff_package_url);
	}
	
	/**
	 * 按照模板提交post请求，并得到xml数据的inputstream
	 * @param sURL 地址
	 * @param template 请求模板
	 * @param content 查询条件
	 */
	private InputStream postRequest(String sURL, String template, String content) throws IOException {
		String requestContent = SignUtils.makeRequestContent(content); // 请求内容字符串
		String signature = "";
		try {
			// If signing throws, the method returns null before any connection is opened, so
			// callers must check for null.
			signature = SignUtils.makeSign(content); // 签名字符串
		} catch(Exception e) {
			return null;
		}
		URL url = new URL(sURL);
		// The template's two %s slots take the prepared request content first and the signature
		// second.
		String xmlData = String.format(template, requestContent, signature); // 得到请求的xml内容
		HttpURLConnection connection = null;
		try {
			byte[] requestData = xmlData.getBytes("UTF-8");
			connection = (HttpURLConnection)url.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			// Content-Length is the byte count of the UTF-8 body, not the character count, so
			// multi-byte characters are counted correctly.
			connection.setRequestProperty("Content-Length", String.valueOf(requestData.length));
			
			OutputStream outStream = connection.getOutputStream();
			outStream.write(requestData);
			outStream.flush();
			outStream.close();
			int responseCode = connection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK) {
				// The body is copied into a byte array because the finally block disconnects the
				// connection, after which the live stream could no longer be read.
				InputStream inStream = connection.getInputStream();
				// 读取完整的响应内容
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] buffByte = new byte[4096];
				int count;
				while((count = inStream.read(buffByte)) != -1) {
					buffer.write(buffByte, 0, count);
				}
				inStream.close();
				return new ByteArrayInputStream(buffer.toByteArray());
			}
			// Any status other than 200 yields null. IOExceptions other than
			// UnsupportedEncodingException reach the caller.
			return null;
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		} finally {
			if(connection != null) {
				connection.disconnect();
			}
		}
	}
	
	/**
	 * 查询消费情况
	 */
	public InputStream queryFees(String postContent) throws IOException {
		return postRequest(baseUrl+"fees", requestTemplate, postContent);
	}
	
	/**
	 * 查询套餐信息
	 */
	public InputStream queryPackage(String postContent) throws IOException {
		return postRequest(baseUrl+"package", requestTemplate, postContent);
	}
}
