/*
 * Sending runs in page JavaScript: notifyChanged loads a javascript: URL into previewWebView that
 * passes getPostcardImage and getPostcardMessage to PostCardSendAction.send. The constructor fixes
 * the send icon.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.ContextCountHolder;

/**
 * 导航栏右边的发送按钮：让预览页交出图片和寄语后发出（见 JsSendBridge）
 */
class ComposeSendClickListener extends ContextCountHolder {
	final PostcardCompose compose;

	ComposeSendClickListener(PostcardCompose compose) {
		super(compose, R.drawable.navigation_bar_send_btn);
		this.compose = compose;
	}

	@Override
	public void notifyChanged() {
		compose.previewWebView.loadUrl("javascript:PostCardSendAction.send(getPostcardImage(), getPostcardMessage())");
	}
}
