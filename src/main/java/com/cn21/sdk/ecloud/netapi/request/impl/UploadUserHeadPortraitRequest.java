/*
 * Uploads a bitmap as the user's portrait image in a multipart POST and returns the extended user
 * info parsed from the reply. The constructor only keeps the bitmap. send adds session headers,
 * compresses the bitmap to JPEG and attaches it as a form part on the inherited HTTP request
 * before sending. It then parses the reply with UserInfoExtAnalysis and maps a failed reply to
 * ECloudResponseException.
 */
package com.cn21.sdk.ecloud.netapi.request.impl;

import android.graphics.Bitmap;

import com.cn21.ecloud.netapi.Session;
import com.cn21.ecloud.analysis.Analysis;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExtAnalysis;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.request.RestfulRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;

public class UploadUserHeadPortraitRequest extends RestfulRequest<UserInfoExt>{
    private static final String ACTION_NAME = "uploadUserHeadPortrait.action";
    private static final String REQUEST_URI = "http://api.cloud.189.cn/uploadUserHeadPortrait.action";
    /**
     * The bitmap is held until send. A null bitmap fails at compress with NullPointerException,
     * which the catch rethrows.
     */
    private Bitmap mBitmap = null;
    
    public UploadUserHeadPortraitRequest( Bitmap bitmap) {
        super("POST");
        mBitmap = bitmap;
    }

    @Override
    public UserInfoExt send(Session session) {
        try {
            InputStream is = null;
            
            addSessionHeaders(session, ACTION_NAME);

            MultipartEntity mpe = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is encoded as JPEG at quality 80 on Android's 0 to 100 scale and written
            // entirely into memory before sending.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] data = baos.toByteArray();
            // The bytes go out as form field "portrait" with file name "portrait.jpg".
            ByteArrayBody bin = new ByteArrayBody(data, "portrait.jpg");
            // The entity must be set on the request before send is called below. The cast assumes
            // the inherited request object is an HttpPost.
            mpe.addPart("portrait", bin);
            ((HttpPost) mHttpRequest).setEntity(mpe);

            is = send(REQUEST_URI);

            if (mbCancelled) {
                throw new CancellationException();
            }
            
            if( is == null )
            {
                throw new ECloudResponseException( "No response content!" );
            }
            
            UserInfoExtAnalysis userInfoExtAnalysis = new UserInfoExtAnalysis();
            try {
                Analysis.parser(userInfoExtAnalysis, is);
            } finally {
                // Closing in finally means a parse error does not leave the stream open.
                is.close();
            }
            
            if( !userInfoExtAnalysis.succeeded() )
            {
                throw new ECloudResponseException( userInfoExtAnalysis._error._code, userInfoExtAnalysis._error._message);
            }

            return userInfoExtAnalysis._userinfoext;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // The multipart entity sets its own content type.
    @Override
    protected void setContentType() {
    }

    // Rethrows any exception, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
