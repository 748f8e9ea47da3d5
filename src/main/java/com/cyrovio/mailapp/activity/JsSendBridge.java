/*
 * Receives send(imageUrl, message) from the preview page's JavaScript and hands the postcard to
 * PostcardCompose for sending.
 */
package com.cyrovio.mailapp.activity;

import android.webkit.JavascriptInterface;

/**
 * 预览页（网页）点“发送”时交来明信片的图片地址和寄语，然后发出。
 * 自己做的明信片（isDiy）用本地图片，作为内嵌附件以 cid 引用。
 */
class JsSendBridge {
	final PostcardCompose compose;

	JsSendBridge(PostcardCompose compose) {
		this.compose = compose;
	}

	@JavascriptInterface
	public void send(final String imageUrl, final String message) {
		// The fields are set and sendPostcard runs on the UI thread. A null message becomes empty.
		// A DIY card gets a new timestamped content id and ignores imageUrl. Any other card stores
		// the URL wrapped in double quotes.
		compose.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				compose.messageText = message == null ? "" : message;
				if (compose.isDiy) {
					compose.contentId = "postcard_" + System.currentTimeMillis() + "@mailapp";
				} else {
					compose.imageSrc = "\"" + imageUrl + "\"";
				}
				PostcardCompose.sendPostcard(compose);
			}
		});
	}
}
