/*
 * Uploads an ActionReport as a POST carrying the app key and the report serialized to JSON. send
 * returns TRUE once the base-class send returns, closing any response body without reading it. It
 * throws CancellationException if the request was cancelled.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 上报 SDK 事件: 应用标识与事件的 JSON, 成功时返回 true.
 */
public final class ActionReportRequest extends RestfulRequest<Boolean> {
	private static final String REQUEST_URI = "http://api.cloud.189.cn/reportSdkAction.action";

	public ActionReportRequest(ActionReport report) {
		super("POST");
		setRequestParam("appKey", ECloudConfig.msAppKey);
		// lastId is transient, so it is not part of the uploaded JSON.
		setRequestParam("report", new Gson().toJson(report));
	}

	@Override
	public Boolean send(Session session) throws ECloudResponseException, IOException {
		// The body is closed unread, because success is judged only by the request completing.
		InputStream in = send(REQUEST_URI);
		if (in != null) {
			in.close();
		}
		// This is checked after closing, so the stream is released even for a cancelled request.
		if (mbCancelled) {
			throw new CancellationException();
		}
		return Boolean.TRUE;
	}
}
