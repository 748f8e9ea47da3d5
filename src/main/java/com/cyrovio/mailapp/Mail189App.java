/*
 * Application holding app-wide state. Static settings are loaded in onCreate from the shared
 * Preferences store and written back by savePreferences under the same keys. The current account
 * is kept as both uuid and email by setActiveAccount and persisted under "activeAccount". Six
 * executors are handed out to background work. onCreate prepares storage, loads settings, restores
 * the remembered account, then starts plugins, notifications, reporting, reminders and transfers.
 * As AccountFactory it makes Preferences create every account as MailAccount. The static fields
 * are plain statics shared by every caller without locking.
 */
package com.cyrovio.mailapp;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cn21.android.k9ext.MailApp;
import com.cn21.android.k9ext.factory.AccountFactory;
import com.cn21.ecloud.netapi.ConstantConfig;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cyrovio.mailapp.backup.ActivationReminder;
import com.cyrovio.mailapp.backup.NotificationHelper;
import com.cyrovio.mailapp.push.PluginManager;
import com.cyrovio.mailapp.report.ReportManager;
import com.cyrovio.mailapp.service.FlowReportService;
import com.cyrovio.mailapp.service.TrafficStatsAddtoDbService;
import com.cyrovio.mailapp.service.TransferManager;
import com.cyrovio.mailapp.report.eventbean.ReportStatusBean;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.service.MailService;
import com.umeng.analytics.MobclickAgent;

/**
 * 189邮箱的 Application。应用实例就是 {@link K9#app}（Mail189App.app 即 K9.app）。
 * 保存全局设置和状态（与帐户一起存放在 {@link Preferences#getPreferences()} 里，savePreferences 写回），
 * 提供各类后台线程池；作为 {@link AccountFactory}，让 Preferences 把帐户创建为 {@link MailAccount}。
 */
public class Mail189App extends MailApp implements AccountFactory {
	public static boolean DEBUG = false;

	/* ---------------- 存储在设置里的全局状态 ---------------- */
	/** 服务协议页还需要显示（用户同意后为 false） */
	public static boolean agreementPageShown = true;
	/** 启动时显示流量提示确认框（勾选“不再提示”后为 false） */
	public static boolean startConfirm = true;
	/** 引导页已在版本 {@link #upgrade} 上显示过 */
	public static boolean introducePage = false;
	/** 显示引导页时的 versionCode */
	public static int upgrade = 0;
	/** 上次记录的 versionCode，与 firstUseTime 一起决定升级检查的免检期 */
	public static int lastAppVersionCode = 0;
	/** 当前版本首次使用的时间（毫秒） */
	public static long firstUseTime = 0;
	/** 退出后是否在后台收信 */
	public static boolean runBackground = true;
	/** 后台收信的网络：0 任意网络，1 仅 WIFI */
	public static int backgroundOnlyWifi = 0;
	/** 退出时是否弹出确认框 */
	public static boolean exitTips = true;
	/** 手势密码输入时隐藏轨迹 */
	public static boolean gesturePathHidden = false;

	/**
	 * These settings have no public field. They are read through the getters below and persisted
	 * only by loadSettings and savePreferences.
	 */
	private static String language = "";
	private static boolean volumeKeyNavigation = false;
	private static boolean gestures = true;
	private static boolean showContactName = true;
	private static boolean singleColumnLayout = true;
	/** 附件保存目录，null 表示默认的应用附件目录 */
	private static String saveDir = null;

	/* ---------------- 运行时状态 ---------------- */
	public static boolean exiting = false;
	public static boolean onWifi = false;
	public static boolean netTypeIsWIFI = false;
	public static boolean messageHeaderAtv = false;
	/** 上报用的帐户状态（帐户设置检查时记下帐号） */
	public static ReportStatusBean reportStats = new ReportStatusBean();
	private static boolean notificationsEnabled = true;

	/**
	 * The single instance returned by getAppSettings.
	 */
	private static final AppSettings appSettings = new AppSettings();

	/** 当前帐户的 uuid */
	private String activeAccountUuid = null;
	/** 应用正在退出：各界面恢复时自行关闭 */
	private volatile boolean quitting = false;

	/**
	 * Every pool gets its threads from NamedThreadFactory, so all are daemon threads named like
	 * "dual #1". The single and idle pools run one task at a time in submission order.
	 */
	private final ExecutorService singleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("single", Thread.NORM_PRIORITY));
	private final ExecutorService dualExecutor = Executors.newFixedThreadPool(2, new NamedThreadFactory("dual", Thread.NORM_PRIORITY));
	private final ExecutorService thirdExecutor = Executors.newFixedThreadPool(3, new NamedThreadFactory("third", Thread.NORM_PRIORITY));
	private final ExecutorService extraExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("extra", Thread.NORM_PRIORITY));
	/**
	 * MIN_PRIORITY keeps cleanup from competing with foreground work.
	 */
	private final ExecutorService idleExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("idle", Thread.MIN_PRIORITY));
	private final ExecutorService taskExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("task", Thread.NORM_PRIORITY));

	@Override
	public void onCreate() {
		super.onCreate();

		// Storage is initialised first, before settings are loaded and services start.
		StorageDirs.findStorageRoot();
		StorageConfig.init();

		// Global settings live in the same SharedPreferences as the accounts, which is why
		// savePreferences writes through that store.
		SharedPreferences prefs = Preferences.getPreferences(this).getPreferences();
		loadSettings(prefs);
		String uuid = prefs.getString("activeAccount", null);
		Account account = uuid == null ? null : Preferences.getPreferences(this).getAccount(uuid);
		// A remembered uuid whose account no longer exists is dropped, leaving both uuid and email
		// null.
		activeAccountUuid = account != null ? uuid : null;
		currentAccount = account != null ? account.getEmail() : null;

		// 插件（新闻推送）：设置页和左侧导航从 PluginManager 取用
		PluginManager.getInstance().init(this);
		// 新邮件、收发状态的通知栏提示
		MessagingController.getInstance(this).addListener(NotificationHelper.getInstance(this));
		// 上报、流量统计和激活提醒
		ReportManager.getInstance().init();
		// Traffic collection and flow upload are scheduled only when the report switch is on.
		if (BaseXmlParser.isReportEnabled()) {
			TrafficStatsAddtoDbService.rescheduleInsert(this, null);
			FlowReportService.rescheduleReport(this, null);
		}
		ActivationReminder.getInstance().scheduleCheck(this);
		// 云盘的上传下载
		TransferManager.getInstance().setContext(this);
		// 云盘接口的应用 key
		ConstantConfig.msAppKey = NetApiConfig.APP_KEY;
		ConstantConfig.msAppSecret = NetApiConfig.APP_SECRET;
	}

	@Override
	public Account createAccount(Preferences accountStore, String accountUuid) {
		// Preferences calls these instead of constructing accounts itself, so every account it
		// loads or creates is a MailAccount.
		return new MailAccount(accountStore, accountUuid);
	}

	@Override
	public Account createAccount(Context context) {
		return new MailAccount(context);
	}

	/**
	 * Each key and default here must match what savePreferences writes. Note that upgrade is
	 * stored under "introduceVersionCode".
	 */
	private static void loadSettings(SharedPreferences prefs) {
		agreementPageShown = prefs.getBoolean("agreementPageShown", true);
		startConfirm = prefs.getBoolean("startConfirm", true);
		introducePage = prefs.getBoolean("introducePage", false);
		upgrade = prefs.getInt("introduceVersionCode", 0);
		lastAppVersionCode = prefs.getInt("lastAppVersionCode", 0);
		firstUseTime = prefs.getLong("firstUseTime", 0);
		runBackground = prefs.getBoolean("runBackground", true);
		backgroundOnlyWifi = prefs.getInt("backgroundOnlyWifi", 0);
		exitTips = prefs.getBoolean("exitTips", true);
		gesturePathHidden = prefs.getBoolean("gesturePathHidden", false);
		language = prefs.getString("language", "");
		volumeKeyNavigation = prefs.getBoolean("volumeKeyNavigation", false);
		gestures = prefs.getBoolean("gestures", true);
		showContactName = prefs.getBoolean("showContactName", true);
		singleColumnLayout = prefs.getBoolean("singleColumnLayout", true);
		saveDir = prefs.getString("saveDir", null);
		// Defaults to TC when no fetchType is stored. A stored name that is not a MailFetchType
		// makes valueOf throw IllegalArgumentException.
		setFetchType(MailFetchType.valueOf(prefs.getString("fetchType", MailFetchType.TC.name())));
	}

	/**
	 * 把全局设置（连同 K9 的设置）写进 editor 并提交。
	 */
	public static void savePreferences(SharedPreferences.Editor editor) {
		editor.putBoolean("agreementPageShown", agreementPageShown);
		editor.putBoolean("startConfirm", startConfirm);
		editor.putBoolean("introducePage", introducePage);
		editor.putInt("introduceVersionCode", upgrade);
		editor.putInt("lastAppVersionCode", lastAppVersionCode);
		editor.putLong("firstUseTime", firstUseTime);
		editor.putBoolean("runBackground", runBackground);
		editor.putInt("backgroundOnlyWifi", backgroundOnlyWifi);
		editor.putBoolean("exitTips", exitTips);
		editor.putBoolean("gesturePathHidden", gesturePathHidden);
		editor.putString("language", language);
		editor.putBoolean("volumeKeyNavigation", volumeKeyNavigation);
		editor.putBoolean("gestures", gestures);
		editor.putBoolean("showContactName", showContactName);
		editor.putBoolean("singleColumnLayout", singleColumnLayout);
		editor.putString("saveDir", saveDir);
		editor.putString("fetchType", getFetchType().name());
		// K9's own settings go into the same editor, so the single commit writes both.
		K9.save(editor);
		// commit writes synchronously and returns whether it succeeded. That result is not checked
		// here.
		editor.commit();
	}

	public static AppSettings getAppSettings() {
		return appSettings;
	}

	/** 界面语言，如 "zh_CN"；空串表示跟随系统 */
	public static String getLanguage() {
		return language;
	}

	public static boolean isVolumeKeyNavigationEnabled() {
		return volumeKeyNavigation;
	}

	/** 是否响应滑动手势 */
	public static boolean gesturesEnabled() {
		return gestures;
	}

	/** 地址旁显示联系人姓名 */
	public static boolean showContactName() {
		return showContactName;
	}

	/** 网页内容按单列排版 */
	public static boolean singleColumnLayout() {
		return singleColumnLayout;
	}

	/** 附件保存目录 */
	public static String getSaveDirPath() {
		// With no chosen directory the default attachment directory is used, and setSaveDir(null)
		// restores that default.
		return saveDir != null ? saveDir : StorageDirs.getAttachmentDir().getPath();
	}

	public static void setSaveDir(String dir) {
		saveDir = dir;
	}

	/** 新邮件通知开关（加载更多邮件之前关闭） */
	public static void setNotificationsEnabled(boolean enabled) {
		notificationsEnabled = enabled;
	}

	/** 新邮件通知读取此开关 */
	public static boolean notificationsEnabled() {
		return notificationsEnabled;
	}

	/** 本程序的签名（Signature.toCharsString()），取不到时为 null：下载的流量宝安装包须与它同签名 */
	public String getSignature() {
		try {
			android.content.pm.Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is used. A package with none gives null, just like a lookup
			// failure.
			return signatures != null && signatures.length > 0 ? signatures[0].toCharsString() : null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 打开统计：友盟的错误上报 */
	public static void initStats(Context context) {
		// Debug output follows the DEBUG flag. onError turns on crash reporting for the
		// application context.
		MobclickAgent.setDebugMode(DEBUG);
		MobclickAgent.onError(context.getApplicationContext());
	}

	/**
	 * 后台收信：enabled 时邮件服务按帐户设置轮询、推送，否则停止。
	 */
	public static void applyBackgroundState(Context context, boolean enabled) {
		// enabled 时按帐户设置重新安排收信，否则取消它
		if (enabled) {
			MailService.actionReset(context, null);
		} else {
			MailService.actionCancel(context);
		}
	}

	/**
	 * 帐户增删改之后调用：重新确认当前帐户，按是否还有帐户开关后台收信。
	 */
	public static void onAccountChanged(Context context) {
		Mail189App app = (Mail189App) context.getApplicationContext();
		// Re-applies the stored uuid, which drops it if that account was just deleted. Background
		// mail stays on only while at least one account exists.
		app.setActiveAccount(app.activeAccountUuid);
		applyBackgroundState(context, Preferences.getPreferences(context).getAccounts().length > 0);
	}

	/**
	 * 开关流量上报的两个服务（FlowReportService、TrafficStatsAddtoDbService）。
	 */
	public static void setReportServicesEnabled(Context context, boolean enabled) {
		// Both services are switched together with the same state.
		PackageManager pm = context.getPackageManager();
		String[] services = { "com.cyrovio.mailapp.service.FlowReportService",
				"com.cyrovio.mailapp.service.TrafficStatsAddtoDbService" };
		for (String service : services) {
			// DONT_KILL_APP changes the component state without stopping the running process.
			pm.setComponentEnabledSetting(new ComponentName(context.getPackageName(), service),
					enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
							: PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
	}

	/**
	 * 设置当前帐户（uuid，null 表示没有），并记住它。
	 */
	public void setActiveAccount(String uuid) {
		Account account = uuid == null ? null : Preferences.getPreferences(this).getAccount(uuid);
		activeAccountUuid = account != null ? uuid : null;
		currentAccount = account != null ? account.getEmail() : null;
		// Persisted at once. Writing a null uuid removes the key, so the next launch starts with
		// no active account.
		Preferences.getPreferences(this).getPreferences().edit().putString("activeAccount", activeAccountUuid).commit();
	}

	/**
	 * 当前帐户的 uuid，没有时为 null。
	 */
	public String getActiveAccountEmail() {
		// Returns the uuid, not an address. getActiveEmail gives the address.
		return activeAccountUuid;
	}

	/** 当前帐户的邮箱地址，没有时为 null */
	public String getActiveEmail() {
		return currentAccount;
	}

	/** 界面保存状态时记下当前帐户 */
	public void saveActiveAccount(Bundle outState) {
		outState.putString("activeAccount", activeAccountUuid);
	}

	public void restoreActiveAccount(Bundle savedInstanceState) {
		// A null uuid leaves the current account unchanged.
		String uuid = savedInstanceState.getString("activeAccount");
		if (uuid != null) {
			setActiveAccount(uuid);
		}
	}

	/**
	 * true 表示应用正在退出，各界面恢复时自行关闭；主界面启动时置回 false。
	 */
	public void setForeground(boolean quitting) {
		// isForeground returns this same flag, so true from it means the app is quitting.
		this.quitting = quitting;
	}

	public boolean isForeground() {
		return quitting;
	}

	/**
	 * 退出应用：各界面依次关闭；不在后台运行时停止后台收信。
	 */
	public void onAppExit() {
		// quitting is volatile, so screens reading it on other threads see the change. Background
		// mail stops only when runBackground is off.
		quitting = true;
		if (!runBackground) {
			applyBackgroundState(this, false);
		}
	}

	/** 首次启动的提示（流量确认、服务协议）已处理 */
	public void setFirstLaunch(boolean firstLaunch) {
		// Written straight to the shared preferences, outside savePreferences.
		Preferences.getPreferences(this).getPreferences().edit().putBoolean("firstLaunch", firstLaunch).commit();
	}

	/** 单线程，任务按提交顺序执行 */
	public Executor getSingleExecutor() {
		return singleExecutor;
	}

	/** 两个线程 */
	public Executor getDualExecutor() {
		return dualExecutor;
	}

	/** 三个线程 */
	public Executor getThirdExecutor() {
		return thirdExecutor;
	}

	/** 不限线程数，用于零散的短任务 */
	public Executor getExtraExecutor() {
		return extraExecutor;
	}

	/** 低优先级单线程，用于不急的清理 */
	public Executor getIdleExecutor() {
		return idleExecutor;
	}

	/** 不限线程数，用于一般任务 */
	public Executor getTaskExecutor() {
		return taskExecutor;
	}

	/**
	 * Names threads "<name> #n", with n counting from 1 per factory, for example "task #1", "task
	 * #2", and gives each the factory's fixed priority.
	 */
	private static class NamedThreadFactory implements ThreadFactory {
		private final String name;
		private final int priority;
		/**
		 * AtomicInteger is used because a pool may create threads from several callers at once.
		 */
		private final AtomicInteger count = new AtomicInteger(1);

		NamedThreadFactory(String name, int priority) {
			this.name = name;
			this.priority = priority;
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, name + " #" + count.getAndIncrement());
			// Daemon threads do not keep the process's Java runtime alive on their own.
			t.setDaemon(true);
			t.setPriority(priority);
			return t;
		}
	}
}
