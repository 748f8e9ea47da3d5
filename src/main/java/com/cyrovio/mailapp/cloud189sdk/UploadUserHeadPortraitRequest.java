/*
 * Uploads a bitmap as the user's head portrait and returns the resulting user info. send adds
 * session headers, compresses the bitmap to JPEG, wraps it in a multipart entity on the POST
 * request, sends it to the secured host action, then parses the reply with UserInfoExtAnalysis.
 * Cancellation, an empty reply and a server-reported error each raise an exception instead of
 * returning a value.
 */
package com.cyrovio.mailapp.cloud189sdk;

import android.graphics.Bitmap;

import com.cn21.ecloud.analysis.Analysis;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.Session;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExtAnalysis;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;

/**
 * <p>
 * Upload user head portrait request.
 * <p>
 * 上传用户头像请求
 */
public class UploadUserHeadPortraitRequest
        extends
        com.cn21.ecloud.netapi.request.RestfulRequest<UserInfoExt> {

    public UploadUserHeadPortraitRequest(Bitmap bitmap) {
        super("POST");
        mBitmap = bitmap;
    }

    /**
     * Left empty so no fixed Content-Type header is set here; the multipart entity attached in
     * send supplies its own type.
     */
    @Override
    protected void setContentType() {
    }

    @Override
    public UserInfoExt send(Session session)
            throws ECloudResponseException,
            ClientProtocolException,
            IOException,
            CancellationException,
            IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        MultipartEntity reqEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality 80 on the 0–100 scale; mBitmap is used without a null check, so a null
        // bitmap fails here before anything is sent.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] bs = bos.toByteArray();
        ByteArrayBody bab = new ByteArrayBody(bs, "portrait.jpg");
        reqEntity.addPart("portrait", bab);
        ((HttpPost) mHttpRequest).setEntity(reqEntity);

        InputStream in = send(REQUEST_URI);
        // Checked after send returns, so the stream is closed before CancellationException is
        // thrown and is not leaked.
        if (mbCancelled) {
            if (in != null)
                in.close();
            throw new CancellationException();
        }

        if (in == null)
            throw new ECloudResponseException("No response content!");

        UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
        try {
            Analysis.parser(analysis, in);
        } finally {
            in.close();
        }

        // An error element in the reply fills _error through ErrorAnalysis; its code and message
        // are passed into the exception.
        if (!analysis.succeeded())
            throw new ECloudResponseException(analysis._error._code,
                    analysis._error._message);

        return analysis._userinfoext;
    }

    private Bitmap mBitmap = null;
    private static final String ACTION_NAME = "uploadUserHeadPortrait.action";
    private static final String REQUEST_URI = ECloudConfig.SECURED_PLATFORM_SERVER_HOST
            + ACTION_NAME;

}
