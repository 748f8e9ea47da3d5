/*
 * Runs the head-portrait round trip through the SDK's service factory against an in-process
 * ECloudServer. It logs in with a password for an access token, opens a platform service with that
 * token and uploads a bitmap. It then finds the same account in a batch portrait lookup and
 * fetches the returned URL. The server starts before and stops after each test, and
 * NetApiConfig.serverBaseUrl is reset to null at the same time.
 */
package com.cn21.ecloud.netapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyrovio.mailapp.cloud189sdk.ECloudServiceFactory;
import com.cyrovio.mailapp.cloud189sdk.FrontendService;
import com.cyrovio.mailapp.cloud189sdk.PlatformService;
import com.cyrovio.mailapp.cloud189sdk.data.AccessTokenBean;
import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ecloud.ECloudServer;

/**
 * The avatar calls (cloud189sdk, as the avatar upload task and the avatar loader make them):
 * upload a head portrait, then find it again through the batch portrait lookup and read it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ECloudAvatarTest {
	private ECloudServer server;

	@Before
	public void startServer() throws Exception {
		server = ECloudServer.startForApp("tester@189.cn", "secret");
	}

	@After
	public void stopServer() {
		NetApiConfig.serverBaseUrl = null;
		server.stop();
	}

	@Test
	public void uploadedAvatarReadsBack() throws Exception {
		ECloudServiceFactory factory = ECloudServiceFactory.get();
		factory.init(NetApiConfig.APP_KEY, NetApiConfig.APP_SECRET);
		FrontendService frontend = factory.createSessionService();
		AccessTokenBean token = frontend.getAccessTokenByPassword("tester@189.cn", "secret");
		// The session service is only used to get the token and goes back to the factory at once;
		// the platform service is built from a UserSession carrying that token and its expiry cast
		// to int.
		factory.releaseSessionService(frontend);
		PlatformService platform = factory.createPlatformService(new UserSession("tester@189.cn",
				token.accessToken, ECloudConfig.msAppSecret, (int) token.expiresIn));

		// A solid red 140 by 140 ARGB_8888 bitmap gives the upload a known, fixed image.
		Bitmap bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		UserInfoExt uploaded = platform.uploadUserHeadPortrait(bitmap);
		UserExtList found = platform.batchGetHeadPortrait(new String[] { "tester@189.cn" });
		factory.releasePlatformService(platform);
		assertEquals(uploaded.headPortraitUrl, found.userExtList.get(0).headPortraitUrl);

		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// The same bitmap is compressed again as JPEG at quality 80, and the downloaded bytes must
		// equal this exactly, so the upload must send this encoding and the server must return it
		// unchanged.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, sent);
		ByteArrayOutputStream back = new ByteArrayOutputStream();
		InputStream in = new URL(uploaded.headPortraitUrl).openStream();
		// Copies the response one byte at a time until read returns -1 at end of stream.
		for (int b = in.read(); b >= 0; b = in.read()) {
			back.write(b);
		}
		in.close();
		assertArrayEquals(sent.toByteArray(), back.toByteArray());
	}
}
