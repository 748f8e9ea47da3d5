/*
 * Uploads a bitmap as the user's head portrait and returns the user info the server sends back.
 * execute hands off to uploadPortrait, which sets up the inherited POST request and encodes the
 * bitmap as a JPEG multipart part. It then sends the request, honours the inherited cancelled flag
 * and parses the XML reply with UserInfoParser. Every failure, checked or not, leaves through
 * sneakyThrow unwrapped.
 */
package com.cyrovio.mailapp.cloud189sdk;

import android.graphics.Bitmap;

import com.cn21.ecloud.analysis.Analysis;
import com.cn21.ecloud.netapi.Session;
import com.cyrovio.mailapp.cloud189sdk.data.CloudConfig;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudResponseException;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;

///////////////////////////////////////////////////////////////////////////////////
//拿到图片，直接上传
///////////////////////////////////////////////////////////////////////////////////
public class UploadHeadPortraitRequest extends ApiRequest {

	private Bitmap bitmap=null;
	public UploadHeadPortraitRequest(Bitmap bitmap) {
		super("POST");
		this.bitmap=bitmap;
	}

	public UserInfoExt uploadPortrait(Session credential) {
		try {
			prepareRequest(credential, "uploadUserHeadPortrait.action");
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			// Encodes at JPEG quality 80 into memory, so the whole encoded image is held as one
			// byte array before sending.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
			byte[] data=baos.toByteArray();
			entity.addPart("portrait",new ByteArrayBody(data, "portrait.jpg"));
			((HttpPost)request).setEntity(entity);
			
			// Must name the same action as the prepareRequest call above.
			String url=CloudConfig.SECURED_PLATFORM_SERVER_HOST+"uploadUserHeadPortrait.action";
			InputStream inputStream = sendRequest(url);
			// Checked only after sendRequest returns; the stream is closed first so a cancelled
			// call leaves nothing open.
			if (cancelled) {
				if (inputStream != null)
					inputStream.close();
				throw new CancellationException();
			}
			if (inputStream == null)
				throw new ECloudResponseException("No response content!");

			UserInfoParser userInfoParser = new UserInfoParser();
			try {
				Analysis.parser(userInfoParser, inputStream);
			} finally {
				inputStream.close();
			}

			// A reply the parser marks as failed becomes an ECloudResponseException carrying the
			// server's error code and message.
			if (!userInfoParser.succeeded())
				throw new ECloudResponseException(userInfoParser._error._code, userInfoParser._error._message);
			return userInfoParser._userinfoext;
		} catch (Throwable t) {
			// Lets checked exceptions such as ECloudResponseException reach callers without a
			// throws clause.
			throw sneakyThrow(t);
		}
	} 

	@Override
	protected void onCleanup() {
		
	}

	@Override
	public Object execute(Session credential) {
		return uploadPortrait(credential);
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is thrown unchanged; the
		// declared return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
