/*
 * Fetches a summary of the user's contacts with a GET that takes no parameters. send adds the
 * session headers and sends the request. It checks for cancellation and then for a missing body,
 * and feeds the body to a ContactsSummaryAnalysis through Analysis.parser. A failed analysis
 * becomes an ECloudResponseException carrying the server's error code and message; otherwise the
 * parsed summary is returned.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.ContactsSummaryAnalysis;
import com.cn21.ecloud.analysis.bean.ContactsSummary;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取通讯录信息概要
 * 
 */
public class GetContactsSummaryRequest extends RestfulRequest<ContactsSummary> {
	private static final String ACTION_NAME = "getContactsSummary.action";
	private static final String REQUEST_URI = "http://api.storage.example/getContactsSummary.action";

	/**
	 * 获取通讯录信息概要
	 */
	public GetContactsSummaryRequest() {
		super("GET");
	}

	@Override
	public ContactsSummary send(Session session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream in = send(REQUEST_URI);
		// Cancellation is checked before the null check, so a cancelled call throws
		// CancellationException rather than the no-content error.
		if (mbCancelled) {
			if (in != null)
				in.close();
			throw new CancellationException();
		}
		if (in == null)
			throw new ECloudResponseException("No response content!");

		ContactsSummaryAnalysis analysis = new ContactsSummaryAnalysis();
		// The finally block closes the stream even when parsing throws.
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		// A body can parse cleanly and still report a server error, which this check turns into an
		// exception.
		if (!analysis.succeeded()) {
			throw new ECloudResponseException(analysis._error._code, analysis._error._message);
		}

		return analysis._contactsSummary;
	}
}
