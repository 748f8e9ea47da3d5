/*
 * Submits user feedback to the server. The constructor copies eight caller-supplied strings into
 * request parameters, one per field, with fixed parameter names. send adds the session headers for
 * the feedback action, posts to a fixed URI, closes any reply unread, and returns null. A set
 * cancel flag turns that into a CancellationException instead.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 意见反馈
 * 
 * 
 */
public class FeedbackRequest extends RestfulRequest<Void> {
	private static final String ACTION_NAME = "userFeedback.action";
	private static final String REQUEST_URI = "http://api.storage.example/userFeedback.action";

	/**
	 * 意见反馈
	 * 
	 * @param clientType
	 *            终端类型
	 * @param networkAccessMode
	 *            上网方式
	 * @param telecomsOperator
	 *            运营商
	 * @param name
	 *            姓名
	 * @param mobile
	 *            手机号码
	 * @param email
	 *            邮箱地址
	 * @param qq
	 *            QQ号码
	 * @param feedback
	 *            反馈信息
	 */
	public FeedbackRequest(String clientType, String networkAccessMode, String telecomsOperator,
			String name, String mobile, String email, String qq, String feedback) {
		super("POST");

		// Each argument is passed through unchanged under its own name, so the order of the
		// constructor arguments must match these names.
		setRequestParam("clientType", clientType);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		setRequestParam("name", name);
		setRequestParam("mobile", mobile);
		setRequestParam("email", email);
		setRequestParam("qq", qq);
		setRequestParam("feedback", feedback);
	}

	@Override
	public Void send(Session session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		// The reply carries no content the caller needs, so the stream is only closed.
		// Cancellation is checked after closing, so it never leaves the stream open.
		InputStream in = send(REQUEST_URI);
		if (in != null)
			in.close();
		if (mbCancelled)
			throw new CancellationException();

		// 该接口不返回Response Contect
		return null;
	}
}
