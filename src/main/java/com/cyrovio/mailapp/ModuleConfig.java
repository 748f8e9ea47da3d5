/*
 * Holds fixed feature switches that decide which optional modules the build exposes. Each switch
 * is a private static final boolean read through a public static getter that returns it unchanged,
 * so there is no runtime setter and a change means editing the constant and rebuilding. Callers
 * branch on the getters to show or hide features.
 */
package com.cyrovio.mailapp;

/**
 * 该类用来描述，模块编译进项目时的一些设置
 */
public final class ModuleConfig {
	/**
	 * Flags without a trailing comment are described only at their getter, where one exists; this
	 * block covers the getters down to isSupportTariffPackageQuery, while the last four flags are
	 * declared beside their own getters further down.
	 */
	private final static boolean mbSupportECloud = true;
	private final static boolean mbSupportFreeSms = true;
	private final static boolean mbSupportPromotion = false;
	private final static boolean mbSupportCTAppState = false;
	private final static boolean mbSupport189AgreementPage = false;	// 是否支持189超级信箱用户协议页面
	private final static boolean mbSupport189MailContact = false;		// 是否支持189邮箱联系人页面
	private final static boolean mbSupport189Mail = false;
	private final static boolean mbSupport189PopAgent = true;		//是否支持全网通第三方邮箱
	private final static boolean mbSupport21cnPopAgent = true;		//是否支持21cn第三方邮箱
	private final static boolean mbSupportInfoReport = true;		//是否支持收金信
	private final static boolean mbSupportWappim = false;		//是否支持wap即时通讯外网
	private final static boolean mbSupportCwclient = false;		//是否支持Cwclient
	private final static boolean mbSupportHimarket = true;      //是否支持超级市场
	/**
	 * Nothing here ties this flag to mbSupport189Mail or to any other flag, so no combination is
	 * rejected; a caller reading both must handle any mix, such as this one true while
	 * mbSupport189Mail is false.
	 */
	private final static boolean mbOnlySupport189Mail = false;  //只支持189邮箱
	private final static boolean mbSupportShareApp = true;		//是否支持应用分享	
	private final static boolean mbSupportAppRecommend = true;      //是否支持应用推荐
	private final static boolean mbSupportTariffPackageQuery = true;    //是否支持流量计费
	/**
	 * 是否支持189超级信箱用户协议页面，支持则为true，否则为false
	 * @return
	 */
	public static boolean isSupport189AgreementPage(){
		return mbSupport189AgreementPage;
	}
	
	/**
	 * 是否支持189邮箱联系人页面，支持则为true，否则为false
	 * @return
	 */
	public static boolean isSupport189MailContact(){
		return mbSupport189MailContact;
	}
	
	/**
	 * 是否支持189邮箱
	 * @return
	 */
	public static boolean isSupport189Mail(){
		return mbSupport189Mail;
	}
	
	/**
	 * 是否支持全网通第三方邮箱
	 * @return
	 */
	public static boolean isSupport189PopAgent(){
		return mbSupport189PopAgent;
	}
	
	/**
	 * 是否支持21cn第三方邮箱
	 * @return
	 */
	public static boolean isSupport21cnPopAgent(){
		return mbSupport21cnPopAgent;
	}
	/**
	 * 是否支持收金信
	 * @return
	 */
	public static boolean isSupportInfoReport() {
		return mbSupportInfoReport;
	}

	/**
	 * 是否支持wap即时通讯外网
	 * @return
	 */
	public static boolean isSupportWappim() {
		return mbSupportWappim;
	}
	
	/**
	 * 是否支持Cwclient
	 * @return
	 */
	public static boolean isSupportCwclient() {
		return mbSupportCwclient;
	}
	
	public static boolean isSupportHimarket() {
		return mbSupportHimarket;
	}
	
	// 是否支持：免费短信
	public static boolean isSupportFreeSms() {
		return mbSupportFreeSms;
	}
	
	// 是否支持彩云
	public static boolean isSupportECloud() {
		return mbSupportECloud;
	}
	
	// 是否支持推广分享
	public static boolean isSupportPromotion() {
		return mbSupportPromotion;
	}
	
	// 是否支持中国电信应用状态检测
	public static boolean isSupportCTAppState() {
		return mbSupportCTAppState;
	}
	/**
	 * 是否只支持189mail
	 * @return
	 */
	public static boolean isOnlySupport189mail() {
		return mbOnlySupport189Mail;
	}
	
	public static boolean isSupportShareApp() {
		return mbSupportShareApp;
	}
	
	public static boolean isSupportAppRecommend() {
		return mbSupportAppRecommend;
	}
	
	public static boolean isSupportTariffPackageQuery() {
		return mbSupportTariffPackageQuery;
	}
	
	// 是否支持天翼工具盒
	private final static boolean mbSupport189TianyiKit = false;
	/**
	 * The flags from here on sit next to their getters instead of in the block at the top; all
	 * four are false, so these features stay off unless the constants are changed.
	 */
	public static boolean isSupport189TianyiKit() {
		return mbSupport189TianyiKit;
	}
	
	// 是否支持邮件点击菜单中的拨打电话和发短信
	private final static boolean mbSupportMessageViewCallAndSendSms = false;
	public static boolean isSupportMessageViewCallAndSendSms() {
		return mbSupportMessageViewCallAndSendSms;
	}
	// 是否支持营销通知
	private final static boolean mbSupportPromotionNotification = false;
	public static boolean isSupportPromotionNotification() {
		return mbSupportPromotionNotification;
	}
	// 是否支持账号升级提示
	private static final boolean mbSupportAccountUpgrade = false;
	public static boolean isSupportAccountUpgrade() {
		return mbSupportAccountUpgrade;
	}
}
