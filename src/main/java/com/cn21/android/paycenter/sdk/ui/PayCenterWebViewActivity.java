/*
 * Runs a purchase flow inside a full-screen WebView. onCreate checks the network and the launch
 * extras, builds the initOrder.do URL and loads it, and the page then drives the flow through the
 * JavaScript bridge methods. submitOrder posts the order on a background task, and for the
 * ALIX_CLIENT channel the returned sign, content and sign type go to AlixMobileSecurePayHelper,
 * whose result is reported by loading payResult.do in the same WebView. A shared ProgressDialog is
 * shown while pages or the order request load, and mDestroy keeps late callbacks from touching the
 * UI after onDestroy.
 */
package com.cn21.android.paycenter.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alipay.android.plugin.AlixMobileSecurePayHelper;
import com.alipay.android.plugin.PayFinishListener;
import com.cn21.android.paycenter.sdk.logging.Logger;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 订购中心webview
 * 
 *
 */
public class PayCenterWebViewActivity extends Activity {

    /** Logging Name */
    private static final String TAG = "BuyCenter-WebView";

	/**
	 * Every request URL is HOST followed by one of the action names below; payResult.do and
	 * initOrder.do are loaded in the WebView, while submitOrder.do is posted directly by
	 * AsynSubmitOrderTask.
	 */
	static String HOST = "https://pay.example/client/";
	private static final String ACTION_INIT_ORDER = "initOrder.do";
	private static final String ACTION_SUBMIT_ORDER = "submitOrder.do";
	private static final String ACTION_PAY_RESULT = "payResult.do";
    
    /** JavaScript Annotation Object. from WEB to ANDROID*/
	private static final String BUY_CENTER_ANDROID_JS_OBJECT = "BuyCenterAndroidJsObject";
	private static final String BUY_CENTER_ANDROID_JS_GOBACK_OBJECT = "BuyCenterAndroidJsGoBackObject";
	private static final String BUY_CENTER_ANDROID_JS_CANCEL_SMS_OBJECT = "BuyCenterAndroidJsCancelSMSObject";
	
    /** Channel Info to submit order.*/
	private static final String CHANNEL_KEY_ALIX_CLIENT = "C20130705141332406";
	/**
	 * Compared by getPayChannelType after trimming and ignoring case; only the ALIX_CLIENT key
	 * leads to an in-app payment in onPostExecute.
	 */
	private static final String CHANNEL_KEY_ALIX_WAP = "C20130116144635343";
	private static final String CHANNEL_KEY_TENPAY_WAP = "C20130627151712109";

    /** Parameter for initOrder.do */ 
	private static final String PARAM_KEY_PACKAGEID = "packageID";
	/**
	 * These keys serve both as intent extra names and as initOrder.do query names, so
	 * actionToBuyCenterWebPage and onCreate must use the same constants.
	 */
	private static final String PARAM_KEY_PRODUCTID = "productID";
	private static final String PARAM_KEY_USERID = "userID";
	private static final String PARAM_KEY_SIGNMSG = "signMsg";
	private static final String PARAM_KEY_USETYPE = "useType";
	/*value : client */
	private static final String PARAM_VALUE_USETYPE_CLIENT = "client";
	
	/** Parameter for submitOrder.do*/
	private static final String PARAM_KEY_SALESID = "salesId";
	/**
	 * Form field names of the submitOrder.do POST, filled in the order the page passes them to
	 * submitOrder.
	 */
	private static final String PARAM_KEY_CHANNELNO = "channelNo";
	private static final String PARAM_KEY_DURATION = "duration";
	private static final String PARAM_KEY_PRODUCTEXID = "productExId";
	private static final String PARAM_KEY_USERNAME = "userName";

	/** Parameter for payResult.do */
	private static final String PARAM_KEY_RESULT = "result";
	private static final String PARAM_KEY_PAYCHANNEL = "payChannel";
	private static final String PARAM_KEY_CLIENTTYPE = "clientType";
	/*pay channel: alipayClient*/
	private static final String PARAM_VALUE_PAYCHANNEL_ALIPAYCLIENT = "alipayClient";
	/*client type: android*/
	private static final String PARAM_VALUE_CLIENTTYPE_ANDROID = "android";
	
	/** 支付通道类型 */
	enum PayChannelType {
		/**
		 * ERROR covers null, blank and unrecognised channel numbers.
		 */
		ALIX_CLIENT, ALIX_WAP, TENPAY_WAP, ERROR
	}

	/** Indicate the Pay Type of current pay channel Choose by user.*/
	PayChannelType mPayType;
	
	/** Loading the WebView Url.*/
	ProgressDialog mSpinner;
	WebView mWebView;

	/**
	 * Set only in onDestroy; the task and the WebViewClient check it before dismissing dialogs,
	 * showing errors or loading URLs.
	 */
	boolean mDestroy = false;
	
	/** Url loaded in the WebView.*/
	private static final String PROPERTY_KEY_URL = "mUrl";
	String mUrl;
	
	/** Event to Save Pay Instance.*/
	private boolean mAlipay_isNeedReTry = false;
	/**
	 * Bundle keys used by onSaveInstanceState and onRestoreInstanceState to carry a pending
	 * payment across recreation.
	 */
	private static final String ALIPAY_PARAM_SIGN = "alipay_sign";
	private static final String ALIPAY_PARAM_CONTENT = "alipay_content";
	private static final String ALIPAY_PARAM_SIGN_TYPE = "alipay_sign_type";
	private static final String ALIPAY_PARAM_IS_NEED_RETRY = "alipay_is_need_retry";
	
	/**
	 * Set together in onPostExecute for the ALIX_CLIENT channel; onSaveInstanceState only flags a
	 * retry while all three are non-null.
	 */
	String mAlipay_sign;
	String mAlipay_content;
	String mAlipay_sign_type;
	
	/** Full-screen layout for the WebView.*/
	static FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
    
    /**
     * 转入购买界面
     * 
     * @param context
     * @param userID
     * @param signMsg
     */
	public static void actionToBuyCenterWebPage(Context context, String pkgID, String productID,
			String userID, String signMsg) {
		// Extras are read back by onCreate, where productID, userID and signMsg must be non-empty
		// and pkgID may be null.
		Intent intent = new Intent(context, PayCenterWebViewActivity.class);
		intent.putExtra(PARAM_KEY_PACKAGEID, pkgID);
		intent.putExtra(PARAM_KEY_PRODUCTID, productID);
		intent.putExtra(PARAM_KEY_USERID, userID);
		intent.putExtra(PARAM_KEY_SIGNMSG, signMsg);
		StringBuilder sb = new StringBuilder();
		sb.append("actionToBuyCenterWebPage: ")
		.append(PARAM_KEY_PACKAGEID).append("-").append(pkgID).append("\n")
		.append(PARAM_KEY_PRODUCTID).append("-").append(productID).append("\n")
		.append(PARAM_KEY_USERID).append("-").append(userID);
		// signMsg is deliberately left out of this log line, unlike the other three extras.
		Logger.verbose(TAG, sb.toString());
		context.startActivity(intent);
	}
	
	/**
	 * 通道号--类型转换
	 * @param payChannelNo
	 * @return
	 */
	final PayChannelType getPayChannelType(String payChannelNo) {
		// Example: " c20130705141332406 " trims and matches CHANNEL_KEY_ALIX_CLIENT ignoring case,
		// so it returns ALIX_CLIENT; an empty or unknown string returns ERROR.
		if (payChannelNo == null || payChannelNo.trim().equals("")){
			return PayChannelType.ERROR;
		}
		if (payChannelNo.trim().equalsIgnoreCase(CHANNEL_KEY_ALIX_CLIENT)) {
			return PayChannelType.ALIX_CLIENT;
		} else if (payChannelNo.trim().equalsIgnoreCase(CHANNEL_KEY_ALIX_WAP)) {
			return PayChannelType.ALIX_WAP;
		} else if (payChannelNo.trim().equalsIgnoreCase(CHANNEL_KEY_TENPAY_WAP)) {
			return PayChannelType.TENPAY_WAP;
		}else {
			return PayChannelType.ERROR;
		}
	}

	/**
	 * 网络连接判断
	 * @return
	 */
	private boolean isConnectInternet() {  
	    ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = conManager.getActiveNetworkInfo();  
	    // No active network gives null, which counts as not connected.
	    return networkInfo != null ? networkInfo.isAvailable() : false;  
	}  	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setUpWebView() {
		// Built on the application context and added to the window in code, so the activity has no
		// layout resource.
		mWebView =  new WebView(
				PayCenterWebViewActivity.this.getApplicationContext());
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Registering this activity exposes androidJsGoBack, sendCancelSMS and submitOrder to the
		// page.
		mWebView.addJavascriptInterface(this,
				BUY_CENTER_ANDROID_JS_OBJECT);
		mWebView.addJavascriptInterface(this,
				BUY_CENTER_ANDROID_JS_GOBACK_OBJECT);
		mWebView.addJavascriptInterface(this,
				BUY_CENTER_ANDROID_JS_CANCEL_SMS_OBJECT);
		// The client shows the shared spinner when a page starts and hides it when the page
		// finishes or fails, so mSpinner must exist before loadUrl.
		mWebView.setWebViewClient(new WeiboWebViewClient(this));
		mWebView.loadUrl(mUrl);

		// addContentView runs after requestWindowFeature in onCreate, which must come before any
		// content is added.
		addContentView(mWebView, FILL);

	}

	/**
	 * 对话框提示错误
	 * @param errorMsg
	 */
	final void showErrorDialog(String errorMsg) {
		// Pressing the button finishes the activity, so every error path through this dialog ends
		// the purchase screen.
		new AlertDialog.Builder(PayCenterWebViewActivity.this)
				.setTitle("订购中心提示").setMessage(errorMsg)
				.setPositiveButton("确定", new OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
	
	/**
	 * Lets the page close the screen.
	 */
	@JavascriptInterface
	public void androidJsGoBack() {
		finish();
	}

	/**
	 * The try also absorbs the case where mSpinner is still null because onCreate returned early;
	 * the activity finishes regardless.
	 */
	protected void onBack() {
		try {
			mSpinner.dismiss();
			if (mWebView != null) {
				mWebView.stopLoading();
				mWebView.destroy();
			}
		} catch (Exception e) {
		}
		PayCenterWebViewActivity.this.finish();
	}

	/**
	 * 处理initOrder事件，并跳转到对应的url.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    //网络检查
	    if (!isConnectInternet()) {
	    	// Returning here skips setting up mSpinner and the WebView, leaving only the dialog,
	    	// whose button finishes the activity.
	    	showErrorDialog("无法连接到网络，请检查网络配置");
	    	return;
	    }	            
		
		//Init页面处理
		Intent intent = getIntent();
		String packageID = intent.getStringExtra(PARAM_KEY_PACKAGEID);
		String productID = intent.getStringExtra(PARAM_KEY_PRODUCTID);
		String userID = intent.getStringExtra(PARAM_KEY_USERID);
		String signMsg = intent.getStringExtra(PARAM_KEY_SIGNMSG);

		// packageID is optional; the other three must be present and non-empty or the screen shows
		// an error and closes.
		boolean isParamsRight = (productID != null && !productID.equals(""))
				&& (userID != null && !userID.equals(""))
				&& (signMsg != null && !signMsg.equals(""));

		if (!isParamsRight) {
			showErrorDialog("打开支付页面错误，请检查初始化参数");
			return;
		}

		StringBuilder sb = new StringBuilder();
		// Example with packageID null: HOST +
		// "initOrder.do?productID=P1&userID=U1&signMsg=<encoded>&useType=client". Only signMsg is
		// URL-encoded; the other values are appended as given.
		sb.append(HOST).append(ACTION_INIT_ORDER).append("?");
		if(packageID != null){
		    sb.append(PARAM_KEY_PACKAGEID).append("=").append(packageID).append("&");
		}
		sb.append(PARAM_KEY_PRODUCTID).append("=").append(productID);
		sb.append("&").append(PARAM_KEY_USERID).append("=").append(userID);
		sb.append("&").append(PARAM_KEY_SIGNMSG).append("=").append(Uri.encode(signMsg));
		sb.append("&").append(PARAM_KEY_USETYPE).append("=").append(PARAM_VALUE_USETYPE_CLIENT);
		
		mUrl = sb.toString();

		// Created before setUpWebView because the WebViewClient and the order task show and
		// dismiss this same dialog.
		mSpinner = new ProgressDialog(PayCenterWebViewActivity.this);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//退出提示
		mSpinner.setOnKeyListener(new OnKeyListener() {
			// Called for every key event reaching the dialog, not only Back, and it finishes the
			// activity; returning false leaves the event unconsumed.
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				onBack();
				return false;
			}
		});

		// 去标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Runs before setUpWebView adds the WebView, keeping feature changes ahead of content.
		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		setUpWebView();
		
	}

	/**
	 * 标记已销毁，之后的回调不再操作界面
	 */
	@Override
	protected void onDestroy() {
		mDestroy = true;
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and before onResume, so the restored retry flag is already set when
        // onResume checks it.
        mUrl = savedInstanceState.getString(PROPERTY_KEY_URL);
        mAlipay_sign = savedInstanceState.getString(ALIPAY_PARAM_SIGN);
        mAlipay_content = savedInstanceState.getString(ALIPAY_PARAM_CONTENT);
        mAlipay_sign_type = savedInstanceState.getString(ALIPAY_PARAM_SIGN_TYPE);
        
        // The key is only written when a retry is due; a missing key reads as false.
        mAlipay_isNeedReTry = savedInstanceState.getBoolean(ALIPAY_PARAM_IS_NEED_RETRY);
        
		super.onRestoreInstanceState(savedInstanceState);
	}

    @Override
    protected void onResume() {
    	// Restarts a payment that was pending when the previous instance saved its state, then
    	// clears the flag so later resumes do not pay again.
    	if(this.mAlipay_isNeedReTry){
    		new AlixMobileSecurePayHelper(this).pay(mAlipay_sign, mAlipay_content, mAlipay_sign_type, mAlixPayListener);
    		mAlipay_isNeedReTry = false;
    	}
        super.onResume();
    }
    
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(PROPERTY_KEY_URL, mUrl);
		
		outState.putString(ALIPAY_PARAM_SIGN, mAlipay_sign);
		outState.putString(ALIPAY_PARAM_CONTENT, mAlipay_content);
		outState.putString(ALIPAY_PARAM_SIGN_TYPE, mAlipay_sign_type);
		// All three values are set together in onPostExecute, and clearing only mAlipay_sign in
		// the pay listener is enough to stop this flag being written.
		if(mAlipay_sign != null && mAlipay_content != null && mAlipay_sign_type != null){
			outState.putBoolean(ALIPAY_PARAM_IS_NEED_RETRY, true);
		}
		
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Receives the payment result from AlixMobileSecurePayHelper for both the first attempt and
	 * the retry in onResume.
	 */
	PayFinishListener mAlixPayListener = new PayFinishListener() {
		public void onPayFinish(String result) {
			Logger.verbose(TAG, "alix return:" + result);
			// answered: a recreated screen no longer pays again
			mAlipay_sign = null;
			payResult(result);
		}
	};
	
	/**
	 * Public, and is also called from the pay listener; does nothing once the activity is
	 * destroyed.
	 */
	public void payResult(String resultCode) {
		if (!mDestroy) {
			StringBuilder sb = new StringBuilder();
			// Example: resultCode "abc" gives HOST +
			// "payResult.do?result=abc&payChannel=alipayClient&clientType=android", with the
			// result URL-encoded.
			sb.append(HOST).append(ACTION_PAY_RESULT).append("?");
			sb.append(PARAM_KEY_RESULT).append("=")
					.append(Uri.encode(resultCode));
			sb.append("&").append(PARAM_KEY_PAYCHANNEL).append("=")
					.append(PARAM_VALUE_PAYCHANNEL_ALIPAYCLIENT);
			sb.append("&").append(PARAM_KEY_CLIENTTYPE).append("=")
					.append(PARAM_VALUE_CLIENTTYPE_ANDROID);
			String url = sb.toString();
			Logger.verbose(TAG, "actionpayResultWebPage: " + url);
			mWebView.loadUrl(url);
		}
	}
	
	/**
	 * Opens the SMS composer prefilled with the text and number instead of sending the message
	 * itself; nothing happens if either argument is null.
	 */
	@JavascriptInterface
	public void sendCancelSMS(String smsContent, String phoneNo){
		if(smsContent != null &&phoneNo != null){
			Logger.debug(TAG, "smsContent: " + smsContent + " phoneNo: " + phoneNo);
			Uri uri = Uri.parse("smsto:" + phoneNo);
	        Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
	        it.putExtra("sms_body", smsContent);  
	        startActivity(it);  
		}
	}
    
	/**
	 * Argument order must match the params indexes read in AsynSubmitOrderTask.doInBackground.
	 */
	@JavascriptInterface
	public void submitOrder(String salesId, String payChannelNo, String duration,
			String productExId, String userName) {
		// the page calls this on the WebView's bridge thread; the task must start on the UI thread
		runOnUiThread(new Runnable() {
			public void run() {
				new AsynSubmitOrderTask(PayCenterWebViewActivity.this).execute(salesId, payChannelNo,
						duration, productExId, userName);
			}
		});
	}

	/**
	 * 执行下单正常流程： 1.请求服务器 2.获取返回数据
	 * 
	 *
	 */
	public static class AsynSubmitOrderTask extends AsyncTask<String, Void, String> {

		/**
		 * Holds the activity strongly, reaching its package-visible fields and showErrorDialog
		 * directly.
		 */
		final PayCenterWebViewActivity activity;

		public AsynSubmitOrderTask(PayCenterWebViewActivity weiboWebViewActivity) {
			this.activity = weiboWebViewActivity;
		}

		@Override
		protected String doInBackground(String... params) {
			String salesId = params[0];
			String payChannelNo = params[1];
			// mPayType is set here so onPostExecute can choose the payment branch for this order.
			activity.mPayType = activity.getPayChannelType(payChannelNo);
			String duration = params[2];
			String productExId = params[3];
			String userName = params[4];

			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost();
			try {
				post.setURI(new URI(PayCenterWebViewActivity.HOST + PayCenterWebViewActivity.ACTION_SUBMIT_ORDER));
				Logger.verbose(PayCenterWebViewActivity.TAG,"submitOrder url: " + post.getURI().toString());
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
				nameValuePairs.add(new BasicNameValuePair(PayCenterWebViewActivity.PARAM_KEY_SALESID, salesId));
				nameValuePairs.add(new BasicNameValuePair(PayCenterWebViewActivity.PARAM_KEY_CHANNELNO, payChannelNo));
				nameValuePairs.add(new BasicNameValuePair(PayCenterWebViewActivity.PARAM_KEY_DURATION, duration));
				nameValuePairs.add(new BasicNameValuePair(PayCenterWebViewActivity.PARAM_KEY_PRODUCTEXID, productExId));
				nameValuePairs.add(new BasicNameValuePair(PayCenterWebViewActivity.PARAM_KEY_USERNAME, userName));
				Logger.verbose(PayCenterWebViewActivity.TAG,
						"submitOrder params: "
						+ PayCenterWebViewActivity.PARAM_KEY_SALESID + " - " + salesId);
				Logger.verbose(PayCenterWebViewActivity.TAG,
						"submitOrder params: "
						+ PayCenterWebViewActivity.PARAM_KEY_CHANNELNO + " - " + payChannelNo);
				Logger.verbose(PayCenterWebViewActivity.TAG,
						"submitOrder params: "
						+ PayCenterWebViewActivity.PARAM_KEY_DURATION + " - " + duration);
				Logger.verbose(PayCenterWebViewActivity.TAG,
						"submitOrder params: "
						+ PayCenterWebViewActivity.PARAM_KEY_PRODUCTEXID + " - " + productExId);
				Logger.verbose(PayCenterWebViewActivity.TAG,
						"submitOrder params: "
						+ PayCenterWebViewActivity.PARAM_KEY_USERNAME + " - " + userName);			
				// Fields are sent form-encoded as UTF-8.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
				HttpResponse httpResponse = client.execute(post);

				// Only a 200 response yields its body; any other status, or any exception below,
				// returns null and ends in the error dialog through onPostExecute.
				if (httpResponse == null) {
					return null;
				}

				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					// 请求和响应都成功了
					String returnString = EntityUtils.toString(
							httpResponse.getEntity(), "utf-8");
					Logger.verbose(PayCenterWebViewActivity.TAG,
							"submitOrder returnString: " + returnString);
					return returnString;
				} else {
					return null;
				}

			} catch (Exception e) {
				return null;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			if (!activity.mDestroy) {

				// The spinner shown in onPreExecute is dismissed first so it never stays over the
				// error dialog.
				if (activity.mSpinner != null && activity.mSpinner.isShowing()) {
					activity.mSpinner.dismiss();
				}

				try {
					// A response without "sign", "content" or "sign_type" throws, so the catch
					// shows the error dialog and the button closes the screen.
					JSONObject authedJson = new JSONObject(result);
					if (authedJson != null) {

						String pay_sign = authedJson.getString("sign");
						// content is URL-decoded before use, while sign and sign_type are passed
						// on as returned.
						String pay_content = Uri.decode(authedJson
								.getString("content"));
						String pay_sign_type = authedJson.getString("sign_type");
						// Only ALIX_CLIENT starts a payment; ALIX_WAP, TENPAY_WAP and ERROR just
						// leave the page as it is.
						switch (activity.mPayType) {
						case ALIX_CLIENT:
							// Storing the values on the activity lets onSaveInstanceState keep
							// them for a retry in onResume if the screen is recreated.
							activity.mAlipay_content = pay_content;
							activity.mAlipay_sign = pay_sign;
							activity.mAlipay_sign_type = pay_sign_type;
							new AlixMobileSecurePayHelper(activity).pay(
									activity.mAlipay_sign, activity.mAlipay_content,
									activity.mAlipay_sign_type, activity.mAlixPayListener);
							break;

						default:
							break;
						}
					}
				} catch (Exception e) {
					activity.showErrorDialog("获取订购商品信息失败");
				}

			}
		}

		@Override
		protected void onPreExecute() {
			// mSpinner is non-null here because the bridge that calls submitOrder exists only
			// after onCreate created the dialog.
			activity.mSpinner.setMessage("正在获取订购信息..");
			activity.mSpinner.show();
			super.onPreExecute();
		}

	}

	/**
	 * 订购页面的 WebViewClient，控制加载进度框
	 * 
	 *
	 */
	static class WeiboWebViewClient extends WebViewClient {

		/**
		 * Spinner changes are skipped once mDestroy is set, since the activity may be torn down
		 * before the page callbacks arrive.
		 */
		final PayCenterWebViewActivity activity;

		WeiboWebViewClient(PayCenterWebViewActivity weiboWebViewActivity) {
			this.activity = weiboWebViewActivity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Logger.debug(PayCenterWebViewActivity.TAG, "onPageFinished URL: " + url);
			if (!activity.mDestroy) {
				if (activity.mSpinner != null && activity.mSpinner.isShowing()) {
					activity.mSpinner.dismiss();
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			Logger.debug(PayCenterWebViewActivity.TAG, "onPageStarted URL: " + url);
			super.onPageStarted(view, url, favicon);
			if (!activity.mDestroy) {
				// Each page load, including the payResult.do page, shows the spinner with the
				// loading message until it finishes or fails.
				if (activity.mSpinner != null) {
					activity.mSpinner.setMessage("正在加载网页...");
					activity.mSpinner.show();
				}
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			Logger.debug(PayCenterWebViewActivity.TAG, "onReceivedError URL: " + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (!activity.mDestroy) {
				// Dismissing on error keeps a failed load from leaving the spinner up, since
				// onBack through the spinner's key listener is then the only way out.
				if (activity.mSpinner != null && activity.mSpinner.isShowing()) {
					activity.mSpinner.dismiss();
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.debug(PayCenterWebViewActivity.TAG, "Redirect URL: " + url);

			// The default WebViewClient returns false, so redirects and links stay inside this
			// WebView.
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

}
