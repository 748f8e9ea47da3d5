/*
 * Background task that works out which url the web page fragment should show and loads it on
 * completion. With no fragment url it asks the mail API, built from the email and a user name from
 * the account's store URI, for its play-info url; otherwise it uses fragment.buildUrl.
 * onPostExecute unregisters from cloudHelper and loads the result only when it is non-empty.
 */
package com.cyrovio.mailapp.fragment;

import android.text.TextUtils;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.mailapi.MailApi;
import com.cyrovio.mailapp.mailapi.MailApiFactory;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

class WebUrlLoadTask extends RegisteredTask<Void, Void, String> {

	final WebPageActivityFragment fragment;

	public WebUrlLoadTask(WebPageActivityFragment fragment, TaskRegistry registry) {
		super(registry);
		this.fragment = fragment;
		if (registry != null) {
			registry.register(this);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		String playInfoUrl = "";
		if(TextUtils.isEmpty(this.fragment.url)){
			URI uri = null;
			try {
				uri = new URI(this.fragment.account.getStoreUri());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			
			String hostUsername = "";
			if(uri != null){
				// The user info is split on colons and the third part is URL-decoded as UTF-8,
				// e.g. a:b:c%40d gives c@d.
				String[] userInfo = uri.getUserInfo().split(":");
				try {
					hostUsername = URLDecoder.decode(userInfo[2],"UTF-8");
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is always supported on Java, so this raw-part fallback is not expected
					// to run.
					hostUsername = userInfo[2];
				}
			}
			
			MailApiFactory factory = MailApiFactory.getInstance();
			MailApi mailApi = factory.createApi(this.fragment.email, hostUsername);
			// Each of the three exceptions is printed and leaves playInfoUrl empty, so
			// onPostExecute loads nothing.
			try {
				playInfoUrl = mailApi.getPlayInfoUrl();
			} catch (CancellationException e) {
				e.printStackTrace();
			} catch (MailAPIException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			playInfoUrl = fragment.buildUrl();
		}
		return playInfoUrl;
	}

	@Override
	protected void onPostExecute(String url) {
		if (fragment.cloudHelper != null) {
			fragment.cloudHelper.unregister(this);
		}

		if (!TextUtils.isEmpty(url)) {
			fragment.webView.loadUrl(url);
		}

		super.onPostExecute(url);
	}
}
