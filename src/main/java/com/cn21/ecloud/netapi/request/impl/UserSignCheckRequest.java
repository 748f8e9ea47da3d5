/*
 * Asks the server for the user's sign-in status and returns the parsed result as an Integer. send
 * adds the session headers and performs the GET. It then parses the body with CheckSiginAnalysis
 * and turns a failed reply into ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.analysis.CheckSiginAnalysis;
import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserSignCheckRequest extends RestfulRequest<Integer> {
	private static final String ACTION_NAME = 
		"mkt/userSignCheck.action";
	private static final String REQUEST_URI = 
		"http://rest.netdisk.example/mkt/userSignCheck.action";
	
	public UserSignCheckRequest() {
		super("GET");
	}

	@Override
	public Integer send(Session session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
    	
        InputStream stream = send(REQUEST_URI);

        // On cancellation the stream is closed here, because the try/finally below has not been
        // entered yet.
        if (mbCancelled) {
            if (stream != null) {
                stream.close();
            }
            throw new CancellationException();
        }

        if (stream == null) {
            throw new ECloudResponseException("No response content!");
        }

        // From here on the stream is known to be non-null, so the finally closes it without a
        // check, including when parsing throws.
        CheckSiginAnalysis analysis = new CheckSiginAnalysis();
        try {
            Analysis.parser(analysis, stream);
        } finally {
            stream.close();
        }
        if( !analysis.succeeded() ){
            throw new ECloudResponseException(analysis._error._code, analysis._error._message);
        }
        
        // Only the parsed result field is handed back, converted with Integer.valueOf, whereas
        // UserSignRequest returns the whole analysis object.
        return Integer.valueOf(analysis.result);
	}
}
