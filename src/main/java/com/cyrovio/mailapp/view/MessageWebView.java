package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 显示邮件正文（或明信片预览）的 WebView：init 之后可缩放，上下方向键交给 scrollStepListener 去滚动外面的滚动视图。
 */
public class MessageWebView extends WebView {

	/**
	 * 上下方向键时被通知；为 null 时方向键只由 WebView 自己处理。
	 */
	OnScrollStepListener scrollStepListener;

	public MessageWebView(Context context) {
		super(context);
	}

	public MessageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MessageWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置显示用的选项（缩放、按内容宽度排版）并接上方向键的监听；listener 可为 null。
	 */
	public void init(Context context, OnScrollStepListener listener) {
		this.scrollStepListener = listener;
		setVerticalScrollBarEnabled(true);
		setVerticalScrollbarOverlay(true);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

		WebSettings webSettings = getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("utf-8");

		setOnKeyListener(new WebViewKeyListener(this));
	}

	/**
	 * 挡住（true）或放行正文里来自网络的图片。
	 */
	public void blockNetworkImages(boolean block) {
		getSettings().setBlockNetworkImage(block);
	}

	/**
	 * 显示一段 HTML 正文；content:// 的内嵌图片（AttachmentProvider）可以直接显示。
	 */
	public void setHtml(String html) {
		loadDataWithBaseURL("http://", html, "text/html", "utf-8", null);
	}
}
