/*
 * POSTs a batch head-portrait lookup and parses the reply into a UserExtList. The constructor
 * joins the usable login names with '|', stamps the current time, and signs both values with
 * HMAC-SHA1 into the digest parameter. send posts these parameters and parses the body with
 * BatchUserPortraitAnalysis. When the analysis reports failure, send raises the server's error
 * code and message.
 */
package com.cyrovio.mailapp.cloud189sdk;

import android.text.TextUtils;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.sdk.ecloud.netapi.analysis.BatchUserPortraitAnalysis;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;
import com.cyrovio.mailapp.mailcontact.agent.util.CodecUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class BatchGetHeadPortraitRequest extends RestfulRequest<UserExtList> {
	
	private static final String ACTION_NAME = "batchGetHeadPortrait.action";
	private static final String REQUEST_URI = "http://api.cloud.189.cn/" + ACTION_NAME;
	private static final String SECRET = "YOUR_DIGEST_SECRET";
	
	public BatchGetHeadPortraitRequest(final String[] loginNames) {
		super("POST");
		StringBuilder sb = new StringBuilder();
		String tmpStr = "";
		if(loginNames != null){
			String mailEnd = "@189.cn";
			for(String loginName : loginNames){
				if(TextUtils.isEmpty(loginName)){
					continue;
				}
				if(loginName.endsWith(mailEnd)){
					int index = loginName.indexOf("@");
					loginName = loginName.substring(0,index==-1 ? loginName.length() : loginName.indexOf("@"));
					sb.append(loginName).append("|");
					continue;
				}
				if(!loginName.contains("@")){
					sb.append(loginName).append("|");
				}
			}
			tmpStr = sb.toString();
			if(!TextUtils.isEmpty(tmpStr)){
				// Trims the trailing '|'. If no name survived, no loginNames parameter is set, yet
				// the digest below still signs an empty loginNames value.
				tmpStr = tmpStr.substring(0, tmpStr.length()-1);
				setRequestParam("loginNames", tmpStr);
			}
		}
		Date date = new Date();
		setRequestParam("timestamp", String.valueOf(date.getTime()));
		
		// 签名: urlEncode(base64(hmacsha1(参数串, 密钥)))
		sb = new StringBuilder();
		sb.append("loginNames=").append(tmpStr);
		sb.append("&timestamp=").append(date.getTime());
		byte[] data = sb.toString().getBytes();
		byte[] key = SECRET.getBytes();
		byte[] hmac = CodecUtil.hmacsha1(data, key);
		String digest = CodecUtil.urlEncode(CodecUtil.base64Encode(hmac), "UTF-8");
		setRequestParam("digest", digest);
	}
	
	@Override
	public UserExtList send(Session session) throws ECloudResponseException,
		ClientProtocolException, IOException, CancellationException,
		IllegalArgumentException {
		InputStream responseContent = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (responseContent == null)
			throw new ECloudResponseException("No response content!");
		BatchUserPortraitAnalysis analysis = new BatchUserPortraitAnalysis();
		try {
			Analysis.parser(analysis, responseContent);
		} finally {
			responseContent.close();
		}
		if (!analysis.succeeded())
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		return analysis.mUserExtList;
	}


}
