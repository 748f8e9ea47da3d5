/*
 * Fetches the microblog bindings with a parameterless GET and parses them with WeiboBindAnalysis
 * into a list of WeiboBind. send adds headers, makes the call and stops with CancellationException
 * if the inherited flag is set. It then returns the list, or throws ECloudResponseException with
 * the server's error or a fixed message when no body came back.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.WeiboBindAnalysis;
import com.cn21.ecloud.analysis.bean.WeiboBind;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListMicroblogBindRequest extends RestfulRequest<List<WeiboBind>> {
	
	public ListMicroblogBindRequest() {
		super("GET");
	}

	private static final String ACTION_NAME = "listMicroblogBind.action";
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/listMicroblogBind.action";

	@Override
	public List<WeiboBind> send(Session session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream entityResponse = send(REQUEST_URI);
		if(mbCancelled){
			throw new CancellationException();
		}
		if (null != entityResponse) {
			WeiboBindAnalysis parser = new WeiboBindAnalysis();
			Analysis.parser(parser, entityResponse);
			entityResponse.close();
			// succeeded() reflects what the parser found in the body, so a reply that arrives but
			// reports an error still ends in an exception.
			if(parser.succeeded()){
				return parser.mWeiboBinds;
			}else{
				throw new ECloudResponseException(parser._error._code, parser._error._message);	
			}
		} else {
			throw new ECloudResponseException("No response content!");
		}
	}
	
}
