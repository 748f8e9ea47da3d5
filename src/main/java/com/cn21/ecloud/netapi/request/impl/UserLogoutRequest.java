/*
 * Ends the current session on the server with a GET that carries only the session headers. The
 * reply body is never read. The stream is closed at once and the call returns null, or throws
 * CancellationException if the request was cancelled in the meantime.
 */
package com.cn21.ecloud.netapi.request.impl;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserLogoutRequest extends RestfulRequest<Void> {
    private static final String ACTION_NAME = "userLogout.action";
    private static final String REQUEST_URI = "http://rest.netdisk.example/userLogout.action";

    public UserLogoutRequest() {
    	super("GET");
    }

    @Override
    public Void send(Session session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
    	addSessionHeaders(session, ACTION_NAME);
    	
        InputStream stream = send(REQUEST_URI);

        // Closing comes before the cancellation check, so the connection is released even when the
        // method throws.
        if (stream != null) {
            stream.close();
        }

        if (mbCancelled) {
            throw new CancellationException();
        }

        return null;
    }

}
