/*
 * Shows a plan's data-flow usage and call credit. onCreate builds the views with zeroed
 * placeholder text. initData then looks up the account, starts a TariffQueryTask on the
 * application's executor, and wires up the retry link, close button and details button. The two
 * pull parsers turn backend XML replies into GprsAndTariffInfo and PackageUsage objects.
 * parseTariffInfo also rewrites flow figures as megabyte strings.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.tariffpackage.GprsAndTariffInfo;
import com.cyrovio.mailapp.tariffpackage.PackageUsage;
import com.cyrovio.mailapp.view.TextProgressBar;
import com.melletix.k9.Account;
import com.melletix.k9.K9;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TariffPackageActivity extends BaseActivity {
	// 当前账户
	Account account = null;
	// 成功页面的view
	View successView = null;
	// 失败页面的view
	View failView = null;
	// 查询详情按钮-button
	Button detailButton = null;
	// gprs流量文本-textView
	TextView gprsFlowText = null;
	// 话费-textView
	TextView callCreditText = null;
	// "查询详情"TextView
	TextView queryDetailText = null;
	// 查询失败，请"重试" TextView
	private TextView retryText = null;

	// 带文本的进度条，用于套餐流量展示
	TextProgressBar gprsFlowBar = null;
	// 关闭按钮
	private ImageButton backButton = null;

	/**
	 * Created and started in initData, which passes it this activity and taskRegistry.
	 */
	TariffQueryTask queryTask = null;

	TaskRegistry taskRegistry = null;

	// 流量使用情况模板
	String gprsFlowMessage = null;

	// 话费模板
	String callCreditMessage = null;


	/**
	 * 解析套餐流量和话费查询
	 */
	final GprsAndTariffInfo parseTariffInfo(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// A null stream returns null. Parser and I/O errors propagate to the caller.
		if (inputStream != null) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			int eventType = parser.getEventType();
			GprsAndTariffInfo gprsAndTariffInfo = new GprsAndTariffInfo();

			// Only START_TAG events do work. Tags match case-insensitively at any depth, and a
			// repeated tag calls its setter again.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					// nextText reads the element's text and leaves the parser on its end tag.
					if (tag.equalsIgnoreCase("ResCode")) {
						gprsAndTariffInfo.setResCode(parser.nextText());
					} else if (tag.equalsIgnoreCase("ResMsg")) {
						gprsAndTariffInfo.setResMsg(parser.nextText());
					} else if (tag.equalsIgnoreCase("RealTime")) {
						String realTime = parser.nextText();
						try {
							Float.parseFloat(realTime);
						} catch (NumberFormatException e) {
						}
						gprsAndTariffInfo.setRealTime(realTime);
					} else if (tag.equalsIgnoreCase("Balance")) {
						String balance = parser.nextText();
						try {
							Float.parseFloat(balance);
						} catch (NumberFormatException e) {
						}
						gprsAndTariffInfo.setBalance(balance);
					} else if (tag.equalsIgnoreCase("UsedFlow")) {
						// A plain number just gains the unit, so "12.5" becomes "12.5MB".
						String usedFlow = parser.nextText();
						try {
							Float.parseFloat(usedFlow);
							usedFlow += "MB";
						} catch (NumberFormatException e) {
							if (!TextUtils.isEmpty(usedFlow)) {
								String upperUsedFlow = usedFlow.toUpperCase();
								// Kilobytes become megabytes rounded half-up to two places. For
								// example, "10KB" gives 10/1024 ≈ 0.0098, which rounds to 0.01 and
								// yields "0.01MB".
								if (upperUsedFlow.contains("KB")) {
									String subUsedFlow = usedFlow
											.substring(
													0,
													upperUsedFlow.indexOf("KB"));
									try {
										float sub = Float
												.parseFloat(subUsedFlow) / 1024;
										BigDecimal bd = new BigDecimal(sub);
										bd = bd.setScale(2,
												BigDecimal.ROUND_HALF_UP);
										float roundedMb = bd.floatValue();
										usedFlow = roundedMb + "MB";
									} catch (NumberFormatException ex) {
										// When the number can't be parsed, the text is cut just
										// after the unit, so "abcKB/month" becomes "abcKB".
										usedFlow = usedFlow.substring(0,
												upperUsedFlow.indexOf("KB")
														+ "KB".length());
									}
								} else if (upperUsedFlow.contains("MB")) {
									String subUsedFlow = usedFlow
											.substring(
													0,
													upperUsedFlow.indexOf("MB"));
									try {
										float sub = Float
												.parseFloat(subUsedFlow);
										BigDecimal bd = new BigDecimal(sub);
										bd = bd.setScale(2,
												BigDecimal.ROUND_HALF_UP);
										float roundedMb = bd.floatValue();
										usedFlow = roundedMb + "MB";
									} catch (NumberFormatException ex) {
										usedFlow = usedFlow.substring(0,
												upperUsedFlow.indexOf("MB")
														+ "MB".length());
									}
								}
							}
						}
						gprsAndTariffInfo.setUsedFlow(usedFlow);
					} else if (tag.equalsIgnoreCase("TotalFlow")) {
						// Same shape as UsedFlow, but kilobytes are divided without rounding:
						// "2048KB" becomes "2.0MB" and "512kb" becomes "0.5MB". An MB value is
						// only cut after the unit, so "100MB/month" becomes "100MB".
						String totalFlow = parser.nextText();
						try {
							Float.parseFloat(totalFlow);
							totalFlow += "MB";
						} catch (NumberFormatException e) {
							if (!TextUtils.isEmpty(totalFlow)) {
								String upperTotalFlow = totalFlow.toUpperCase();
								if (upperTotalFlow.contains("KB")) {
									String subTotalFlow = totalFlow.substring(0,
											upperTotalFlow.indexOf("KB"));
									try {
										float sub = Float.parseFloat(subTotalFlow) / 1024;
										totalFlow = sub + "MB";
									} catch (NumberFormatException ex) {
									}
								} else if (upperTotalFlow.contains("MB")) {
									totalFlow = totalFlow.substring(0,
											upperTotalFlow.indexOf("MB")
													+ "MB".length());
								}
							}
						}

						gprsAndTariffInfo.setTotalFlow(totalFlow);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}

				eventType = parser.next();
			}

			return gprsAndTariffInfo;
		}

		return null;
	}

	/**
	 * 初始化
	 */
	private void initViews() {
		TextView titleText = (TextView) findViewById(ResourceIds.menu_more_title);
		titleText.setText("套餐查询");
		titleText.requestFocus();

		// The success view starts visible and the failure view hidden.
		successView = findViewById(ResourceIds.query_susscce);
		successView.setVisibility(View.VISIBLE);

		failView = findViewById(ResourceIds.query_fail);
		failView.setVisibility(View.GONE);

		gprsFlowText = (TextView) findViewById(ResourceIds.gprs_flow_textView);
		callCreditText = (TextView) findViewById(ResourceIds.call_credit_textView);
		queryDetailText = (TextView) findViewById(ResourceIds.query_detail_textView);
		gprsFlowBar = (TextProgressBar) findViewById(ResourceIds.gprs_flow_bar);
		retryText = (TextView) findViewById(ResourceIds.fail_retry);

		detailButton = (Button) findViewById(ResourceIds.query_detail_btn);

		gprsFlowMessage = this.getResources().getString(
				R.string.gprs_flow_message);
		// After this line the field holds the formatted text with two zero MB amounts, not the raw
		// template.
		gprsFlowMessage = String.format(gprsFlowMessage, 0.00f, "MB", 0.00f,
				"MB");
		gprsFlowText.setText(Html.fromHtml(gprsFlowMessage));

		callCreditMessage = this.getResources().getString(
				R.string.call_credit_message);
		// As above, callCreditMessage ends up holding formatted text with zero 元 amounts.
		callCreditMessage = String.format(callCreditMessage, 0.00f, "元", 0.00f,
				"元");
		callCreditText.setText(Html.fromHtml(callCreditMessage));

		gprsFlowBar.setProgress(0);

		backButton = (ImageButton) findViewById(ResourceIds.menu_morebar_back);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 从上一级获取account对象
		String accountName = getIntent().getStringExtra("account");
		// The account is looked up by the name in the "account" intent extra.
		account = com.melletix.k9.Preferences.getPreferences(this).getAccount(accountName);

		// 进度监听
		taskRegistry = getHelper();

		// 套餐资料信息查询task
		queryTask = new TariffQueryTask(this, taskRegistry);

		// Runs on the executor that the application object supplies, not the default one.
		queryTask.executeOnExecutor(((Mail189App) K9.app).getSingleExecutor(),
                new Void[0]);

		SpannableString spannable = new SpannableString("查询失败，请 重试");
		// For this text, start is 7 and end is 9, so the spans cover only the final two
		// characters.
		int start = spannable.toString().indexOf("重试");
		int end = spannable.toString().length();
		spannable.setSpan(new ForegroundColorSpan(0xFF036EA4), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new UnderlineSpan(), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new QueryLinkSpan(this), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		retryText.setText(spannable);
		// LinkMovementMethod makes retryText route touches to clickable spans; without it the
		// styled text renders but taps go nowhere.
		retryText.setMovementMethod(LinkMovementMethod.getInstance());

		backButton.setOnClickListener(new TariffCloseClickListener(this));
		detailButton.setOnClickListener(new DetailToggleClickListener(this));

	}

	/**
	 * 这是解析后台返回的查询内容的
	 */
	public PackageUsage parsePackageUsage(InputStream inputStream)
			throws IOException, XmlPullParserException {
		// Same walk as parseTariffInfo, storing ResCode, ResMsg, Simple and Item text unchanged. A
		// null stream returns null.
		if (inputStream != null) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			int type = parser.getEventType();
			PackageUsage pk = new PackageUsage();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (tagName.equalsIgnoreCase("ResCode")) {
						pk.setResCode(parser.nextText());
					} else if (tagName.equalsIgnoreCase("ResMsg")) {
						pk.setResMsg(parser.nextText());
					} else if (tagName.equalsIgnoreCase("Simple")) {
						pk.setSimple(parser.nextText());
					} else if (tagName.equalsIgnoreCase("Item")) {
						pk.setItem(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				type = parser.next();
			}
			return pk;
		}
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.tariff_package_view);

		// initViews must run first, because initData uses retryText, backButton and
		// detailButton, which are looked up there.
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
