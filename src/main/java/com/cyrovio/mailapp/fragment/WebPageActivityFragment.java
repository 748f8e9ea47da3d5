/*
 * Fragment that shows a web page in a WebView below a navigation bar with a refresh action and an
 * optional back button. onCreate reads the URL, account id and back-button flag from the arguments
 * and works out the display email. createContentView inflates the layout, configures the WebView
 * and its clients, then starts a WebUrlLoadTask. buildUrl signs the URL with the email when one is
 * known. updateLoadState shows the error page or the normal title depending on loadFailed, and
 * handleBackPress decides between going back in WebView history and returning true.
 */
package com.cyrovio.mailapp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

public class WebPageActivityFragment extends NavigationFunctionBaseFragment {
	Activity activity = null;
	ProgressBar progressBar;

	String url;
	Account account = null;// 用于获取天翼邮箱
	String email = null;
	boolean showBackBtn = false;
	String title = null;
	
	WebView webView;
	String referer = null;

	boolean firstLoad = true;
	private View errorPage = null;
	Timer timer;
	int timeoutMillis = 35000;
	/**
	 * updateLoadState resets loadFailed to false every time, so each load must set it again.
	 * titleLocked stops updateLoadState from replacing the nav text.
	 */
	boolean loadFailed = false;
	boolean titleLocked = false;

	boolean errorShown = false;

	private WebUrlLoadTask loadTask = null;
	com.cn21.android.util.TaskRegistry cloudHelper = null;

	/**
	 * Both factories write the account id under 'account' and the URL under 'url2beOpened', the
	 * same keys onCreate reads. This one takes the uuid from the Account.
	 */
	public static  WebPageActivityFragment  newInstance(Account account, String url,boolean isShowBacBtn) {
		WebPageActivityFragment fragment = new WebPageActivityFragment();
		Bundle args = new Bundle();
		args.putString("account", account.getUuid());
		args.putString("url2beOpened", url);
		args.putBoolean("isShowBackBtn", isShowBacBtn);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	public static  WebPageActivityFragment  newInstance(String accountId, String url,boolean isShowBacBtn) {
		WebPageActivityFragment fragment = new WebPageActivityFragment();
		Bundle args = new Bundle();
		args.putString("account", accountId);
		args.putString("url2beOpened", url);
		args.putBoolean("isShowBackBtn", isShowBacBtn);
		fragment.setArguments(args);
		
		return fragment;
	}


	Handler handler = new WebPageHandler(this);
	
	/**
	 * The current visibility is checked first, so setVisibility is called only when the state
	 * actually changes.
	 */
	private void setProgressVisible(boolean visibility){
		if(visibility){
			if(progressBar.getVisibility() == View.GONE){
				progressBar.setVisibility(View.VISIBLE);
			}
		}else{
			if(progressBar.getVisibility() == View.VISIBLE){
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	// Lets the web clients in this package toggle the progress bar.
	static void setProgressVisible(WebPageActivityFragment fragment, boolean visibility) {
		fragment.setProgressVisible(visibility);
	}

	/**
	 * Any previous load task is cancelled before it is replaced. The new task gets cloudHelper as
	 * its registry, and createContentView sets cloudHelper before its first call here.
	 */
	final void startLoadTask() {
		if (this.loadTask != null) this.loadTask.cancel();
		this.loadTask = new WebUrlLoadTask(this, this.cloudHelper);
		this.loadTask.executeOnExecutor(((Mail189App) K9.app).getDualExecutor());
	}

	final void updateLoadState() {
		// 若阅读页面加载失败,则显示失败提示，成功则设置标题
		if (loadFailed) {
			// errorShown stays true until handleBackPress clears it.
			errorShown = true;
			if (!titleLocked)
				navigationBar.setNavText("找不到网页");
			errorPage.setVisibility(View.VISIBLE);
		} else {
			if (!titleLocked)
				if (BaseXmlParser.isMail189Edition())
					navigationBar.setNavText("189邮箱-邮乐园");
				else
					navigationBar.setNavText("邮乐园");
			errorPage.setVisibility(View.GONE);
		}
		// The timeout timer is cancelled whether the load failed or not, and loadFailed starts
		// clean for the next load.
		loadFailed = false;
		if (timer != null) {
			timer.cancel();
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView() {
		WebSettings webSetting = webView.getSettings();

		webSetting.setDefaultTextEncodingName("utf-8"); // 文字编码
		// 缓存模式如下：
		// LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
		// LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
		// LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
		// LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置可以支持缩放
		webSetting.setBuiltInZoomControls(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSetting.setUseWideViewPort(true); // 自适应屏幕
		webSetting.setLoadWithOverviewMode(true);
		DisplayMetrics metrics = new DisplayMetrics();

		// The view client, download listener and chrome client each receive this fragment.
		webView.setWebViewClient(new WebPageViewClient(this));

		webView.setDownloadListener(new PageDownloadListener(this));

		webView.setWebChromeClient(new WebPageChromeClient(this));

	}
	
	/**
	 * For a URL without '?', the result is url?email=E&timestamp=T&timeStamp=T&digest=D. E is the
	 * UTF-8 encoded email, T is the current time in milliseconds, and D is signMd5(email, T). A
	 * URL that already contains '?' gets '&email=' instead. With an empty email, the URL is
	 * returned unchanged.
	 */
	final String buildUrl() {
		String url = this.url;
		
		if (!TextUtils.isEmpty(email)) {
			long timeStamp = System.currentTimeMillis();
			try {
				String encodeEm = URLEncoder.encode(email, "utf-8");
				if (url.contains("?"))
					url += "&email=" + encodeEm;
				else
					url += "?email=" + encodeEm;

				url += "&timestamp=" + timeStamp + "&timeStamp=" + timeStamp
						+ "&digest="
						+ com.cn21.android.utils.Md5Util.signMd5(email, timeStamp);

			} catch (UnsupportedEncodingException e) {
				// Encoding is the first step, so if it throws nothing has been appended and the
				// plain URL is returned.
				e.printStackTrace();
			}
		}
		return url;
	}
	
	private String resolveDisplayEmail() {
		String accountEmail;

		if (account == null)
			accountEmail = "";
		else {
			String accountNumber = com.cn21.android.utils.NetworkReporter.getReportInfo(
					getActivity(), account.getEmail());

			if (TextUtils.isEmpty(accountNumber))
				accountEmail = account.getEmail();
			else {
				String domain = account.getEmail().substring(
						account.getEmail().indexOf("@"),
						account.getEmail().trim().length());
				accountEmail = accountNumber + domain;
			}
		}

		return accountEmail;
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		View rootView = inflater.inflate(R.layout.webview_page, container,
				false);
		errorPage = rootView.findViewById(R.id.error_page);
		initNavigationBar(rootView);
		navigationBar.setVisibility(View.VISIBLE);
		navigationBar.setNavText("内嵌浏览器");
		navigationBar.setBackMode(showBackBtn);
		if (showBackBtn)
			navigationBar.getBackBtn().setOnClickListener(new WebBackClickListener(this));

		navigationBar.addRightButton(new WebRefreshAction(this));
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		webView = (WebView) rootView.findViewById(R.id.webview);
		configureWebView();
		// cloudHelper must be set before startLoadTask, which passes it to the new load task.
		cloudHelper = getTaskRegistry();
		startLoadTask();
		return rootView;
	}

	/**
	 * Returns false only after the WebView has gone back one page; every other path returns true.
	 * While an email is known and the current URL contains the start URL or its province.jsp or
	 * apply.jsp sibling, true is returned without going back.
	 */
	public boolean handleBackPress() {
		errorShown = false;
		String currentUrl = webView.getUrl();

		// partialUrl is the URL up to its last slash. For example, .../act/index.html gives
		// .../act, so .../act/apply.jsp matches. With no slash, the whole URL is used.
		String partialUrl = this.url.substring(0,
				this.url.lastIndexOf("/") == -1 ? this.url.length() : this.url
						.lastIndexOf("/"));

		if ((!TextUtils.isEmpty(currentUrl))
				&& (currentUrl.contains(this.url) || currentUrl
						.contains(partialUrl + "/province.jsp")
						|| currentUrl.contains(partialUrl + "/apply.jsp"))
				&& (!TextUtils.isEmpty(email)))
			return true;
		else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		url = args.getString("url2beOpened");
		account = Preferences.getPreferences(getActivity())
				.getAccount(args.getString("account"));
		// The email depends on the account, so it is resolved only after the account lookup above.
		email = resolveDisplayEmail();
		showBackBtn = args.getBoolean("isShowBackBtn", false);

	}
	
	@Override
	public void onDestroy() {
		// webView is set only in createContentView, so it can still be null here.
		if (this.webView != null) {
			this.webView.stopLoading();
			
			
			this.webView.clearHistory();
			
			this.webView.clearCache(true);
		}

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Empty values are left out of the saved state.
		if (!TextUtils.isEmpty(this.url))
			outState.putString("url2beOpened", this.url);

		if (!TextUtils.isEmpty(this.email))
			outState.putString("account", this.email);

		super.onSaveInstanceState(outState);
	}
}
