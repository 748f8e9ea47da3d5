/*
 * POSTs a form body to a subclass-built URL, buffers the reply in a temporary cache file, and
 * passes a stream over it to selfDealWithResponse. The stream is closed and the file deleted as
 * soon as the handler returns, so subclasses must read it within that call. getResponseObject is
 * the helper that turns the stream into JSON and an error code. shutdown cancels the connection
 * from another thread, under the same lock run uses to create and clear it.
 */
package com.cn21.newspushplug.task;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.cn21.newspushplug.utils.FileSystemUtil;
import com.cn21.newspushplug.utils.HttpConn;
import com.cn21.newspushplug.utils.NewsAppClient.Client_Error;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.cn21.newspushplug.utils.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public abstract class ClientTaskDoGet extends ClientTaskHttp {
	
	public static class ResponseObject{
		public JsonObject jsonObj = null;
		public Client_Error error = Client_Error.CLIENT_ERROR_SUCCESS;
	}
	
	private HttpConn m_httpConn = null;
	
	/**
	 * 最多尝试的次数
	 */
	private int m_maxTryTimes = 3;

	public void run() {
		InputStream in = null;
		FileInputStream tempFileInput = null;
		FileOutputStream tempFileOutput = null;

		Client_Error error = Client_Error.CLIENT_ERROR_SUCCESS;
		ClientTaskManager tm = ClientTaskManager.getInstance();
		tm.beginRunningTask(ClientTaskDoGet.this);

		String url = getUrl();
        Log.d("ClientTaskDoGet", "url=>"+url);
		// 获取临时文件
		File tempFile = getCacheFile();
		synchronized (ClientTaskDoGet.this) {
			m_httpConn = new HttpConn(createHttpParams());
		}

		try {
			// 创建HttpPost对象
			HttpPost httpPost = new HttpPost(url);

			List<NameValuePair> params = selfGetHttpBody();
			Log.d("ClientTaskDoGet", "HttpBody=>"+(params==null?"null":params.toString()));
			if (params != null)
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// 打开本地文件，准备写入
			tempFileOutput = FileSystemUtil.openFileOutput(tempFile);
			boolean isSuccess = false;

			// Three attempts at most, and the counter ends at -1 when all fail. Truncating to zero
			// also moves the channel position to zero.
			while (m_maxTryTimes-- > 0) {
				isSuccess = m_httpConn.execute(httpPost, tempFileOutput);
				if (isSuccess)
					break;
				// 丢弃本次失败写入的部分数据，下一次从文件开头写
				tempFileOutput.getChannel().truncate(0);
			}

			// The file is opened for reading even on failure so it can be closed below. in is set
			// only on success, so on failure the handler receives null together with the error.
			tempFileInput = new FileInputStream(tempFile);
			// 下载过程中出错了
			if (!isSuccess)
				error = Client_Error.CLIENT_ERROR_NETWORK;
			else {
				// 打开本地文件，准备读取
				in = new BufferedInputStream(tempFileInput);
			}
			
			if (m_maxTryTimes < 0) {
				error = Client_Error.CLIENT_ERROR_NETWORK;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			error = Client_Error.CLIENT_ERROR_FILEIO;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			error = Client_Error.CLIENT_ERROR_PARAMSENCODE_ERROR;			
		} catch (IOException e) {
			e.printStackTrace();
			error = Client_Error.CLIENT_ERROR_FILEIO;
		}

		// 通知调用者数据已经准备好,由他们去选择怎么使用这个数据
		dealWithResponse(in, error, m_listener);

		// 下载完毕，释放掉临时文件的空间
		try {
			if (tempFileOutput != null)
				tempFileOutput.close();
			if (tempFileInput != null)
				tempFileInput.close();
			if (in != null)
				in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs after the streams are closed and on every path, so no reply is left on disk.
		tempFile.delete();
		tm.finishRunningTask(ClientTaskDoGet.this);
		synchronized (ClientTaskDoGet.this) {
			m_httpConn = null;
		}
	}
	
	public void dealWithResponse(InputStream inStream,Client_Error error,Object listener){
		selfDealWithResponse(inStream, error, listener);
	}
	
	protected abstract void selfDealWithResponse(InputStream inStream,Client_Error error,Object listener);
	
	public void shutdown() {

		// 停止下载图片，关闭httpconn接口
		synchronized (ClientTaskDoGet.this) {
			if (null != m_httpConn)
				m_httpConn.cancel();
		}
	}

	protected abstract List<NameValuePair> selfGetHttpBody();
	
	public String getUrl(){
		String sRet = selfGetUrl();
		// Logs "Query:<task id name> <url>" under a tag read from a string resource.
		Log.i(m_context.getString(ResourceReflect.getInstance(m_context).getStringRes("newspush_log_tag")),String.format("Query:%s %s",m_taskId.name(),sRet));
		return sRet;
	}
	
	protected abstract String selfGetUrl();
	
	/**
	 * Parses only when the download succeeded; otherwise the incoming error is returned with
	 * jsonObj null. The whole stream becomes a string cast to JsonObject, so a top-level array or
	 * any other failure gives CLIENT_ERROR_RESPONSEDATA. The error field's name comes from a
	 * resource, and a missing field reads as code 0, which is then mapped by
	 * Client_Error.valueOfCode. If the object parses but the field is not an int, jsonObj is still
	 * returned next to RESPONSEDATA.
	 */
	protected ResponseObject getResponseObject(InputStream inStream,Client_Error error){
		ResponseObject retObj = new ResponseObject();
		JsonParser parser = new JsonParser();
		JsonObject jsonObj = null;
		int errCode = 0;
		if (error == Client_Error.CLIENT_ERROR_SUCCESS){
			try {
				jsonObj = (JsonObject) parser.parse(StringUtil.InputStream2String(inStream));
				errCode = jsonObj.get(m_context.getString(ResourceReflect.getInstance(m_context).getStringRes("newspush_json_name_errCode"))) != null ?
						jsonObj.get(m_context.getString(ResourceReflect.getInstance(m_context).getStringRes("newspush_json_name_errCode"))).getAsInt() : 0;
				error = Client_Error.valueOfCode(errCode);
			}  catch (JsonParseException e) {
				error = Client_Error.CLIENT_ERROR_RESPONSEDATA;
			} catch (Exception e) {
				error = Client_Error.CLIENT_ERROR_RESPONSEDATA;
			}
		}
		retObj.jsonObj = jsonObj;
		retObj.error = error;
		if (jsonObj != null)
			Log.i(m_context.getString(ResourceReflect.getInstance(m_context).getStringRes("newspush_log_tag")),String.format("Response:%s %s",m_taskId.name(),jsonObj.toString()));
		return retObj;
	}
}
