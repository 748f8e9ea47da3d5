/*
 * Displays an article in a WebView with JavaScript enabled and shows load progress through
 * ProWebChromeClient. The link comes from the nested "bundle" extra: a value longer than two
 * characters gets a channel query appended, and anything shorter falls back to a fixed home page.
 * Links load inside the same view, except links matching a download prefix. Those try to open the
 * current article in an external article activity and fall back to viewing the link through
 * ACTION_VIEW. Back, by key or header button, finishes the activity instead of walking web
 * history.
 */
package com.cn21.newspushplug.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.newspushplug.utils.ResourceReflect;

/*
 * 文章网页浏览页
 * */
public class WebActivity extends Activity implements View.OnClickListener{

	private static final String TAG="WebActivity";
	private TextView headerTitle;
	private ImageView backBtn;
	
	private void finishPage() {
		finish();
	}
	/**
	 * An exception from starting the external activity, such as when no app provides that
	 * component, is the signal to fall back to the download link.
	 */
	final void handleOpenBreakingNews(String apkUrl,String articleUrl)
	{
		Log.d(TAG, "handleOpenBreakingNews");
		try {
			openArticleUrl(articleUrl);
		} catch (Exception e) {
			e.printStackTrace();
			doDownLoadApk(apkUrl);
		}
	}
   
    /**
     * 打开新闻
     * @param articleUrl 	新闻链接地址
     */
    private void openArticleUrl(String articleUrl){
    	Log.d(TAG, "openArticleUrl");
		// The path is rewritten from "/share/" to "/client/", e.g. ".../share/123" becomes
		// ".../client/123".
		String ntempUrl=articleUrl.replace("/share/", "/client/");
		Intent it = new Intent();
    	// 设置包名
    	it.setComponent(new ComponentName("com.cn21.android.news", "com.cn21.android.news.activity.NewsArticleActivity"));
 
    	Bundle bundle=new Bundle();
    	bundle.putString("articleUrl",ntempUrl);
    	// The marker is passed with the same string as both key and value.
    	bundle.putString("EDITOR_PUSH_NEWS","EDITOR_PUSH_NEWS");
    	it.putExtra("bundle", bundle);
    	// FLAG_ACTIVITY_CLEAR_TOP : 启动新的Activity的时候该Activity之上的所有其他Activity都会被杀死，体验上就像你按了back键直接返回到这个实例启动前状态一样
    	// FLAG_ACTIVITY_NEW_TASK : 启动新的Activity的时候为这个实例新建一个空的栈，然后调用Activity的startActivity方法的那个Activity就会入栈
    	it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
    	
    	startActivity(it);
    }
    /**
     * 启动下载器
     * @param url	升级apk的下载地址
     */
    public void doDownLoadApk(String url) {
    	Log.d(TAG, "doDownLoadApk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
				startActivity(intent);
		} catch (Exception e) {
				Toast.makeText(WebActivity.this, "无法下载apk", Toast.LENGTH_LONG).show();
				e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		if (v.getId() == backBtn.getId()) {
			finishPage();
		}
	}

	WebView mWebView;
	/**
	 * Package-private so ProWebChromeClient can update it; assigned in onCreate before the first
	 * loadUrl.
	 */
	ProgressBar webPBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceReflect.getInstance(this).getLayoutRes("newpush_web_layout"));
		mWebView=(WebView) findViewById(ResourceReflect.getInstance(this).getIdRes("web"));
		webPBar = (ProgressBar) findViewById(ResourceReflect.getInstance(this).getIdRes("progress"));
		headerTitle = (TextView) findViewById(ResourceReflect.getInstance(this).getIdRes("header_title"));
		
		backBtn = (ImageView) findViewById(ResourceReflect.getInstance(this).getIdRes("header_back_btn"));
		backBtn.setOnClickListener(this);
		headerTitle.setVisibility(View.VISIBLE);
		headerTitle.setText("头条资讯");
		
		WebSettings webSettings=mWebView.getSettings();
		
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); 
		
		webSettings.setJavaScriptEnabled(true);
		// Set before any loadUrl so the first page's progress already reaches webPBar.
		mWebView.setWebChromeClient(new ProWebChromeClient(this, this));
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.d(TAG,url);
				// Such links are not loaded here: they hand the current article to the news app,
				// passing the clicked link as the fallback download address.
				if (url.contains("http://k.news.example/files")) {
					handleOpenBreakingNews(url,articlUrl);
					return true;
				}
				// Loading here and returning true keeps every other link inside this WebView
				// rather than passing it to a browser.
				mWebView.loadUrl(url);//加载新的url地址
				return true;//返回true,代表事件已处理,事件流到此终止
			}
			
		});
		
		Intent intent=getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// Launches must supply the nested "bundle" extra, as SubedListActivity.openArticle does.
		articlUrl=bundle.getString("articleUrl");
		// Null or very short values load the fixed home page; otherwise "/share/9" is loaded as
		// "/share/9?channel=ecloud".
		if(articlUrl!=null&&articlUrl.length()>2)
		{
			Log.d("webActivity", articlUrl+"?channel=ecloud");
			mWebView.loadUrl(articlUrl+"?channel=ecloud");
		}
		else
			mWebView.loadUrl("http://3g.news.example");
	}
	/**
	 * Read once in onCreate and reused by the link handler as the article to hand off.
	 */
	String articlUrl; 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// Back always finishes, so earlier pages in the WebView history are never returned to.
		case KeyEvent.KEYCODE_BACK:
			finishPage();
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}

		return handled;
	}
	/**
	 * These lifecycle callbacks only delegate; the WebView itself is neither paused nor resumed
	 * here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
