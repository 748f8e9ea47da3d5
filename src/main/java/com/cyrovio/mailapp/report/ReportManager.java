/*
 * Queues report events (client start, new user, account status, network flow) as records in a
 * persistent store and sends them from one background worker thread. Report methods build a bean
 * and serialize it to JSON. They then either insert the record at once or hand a callback to the
 * application's executor, and producers open wakeSignal after inserting. The worker, started by
 * init, loops forever: it reads the first stored record, picks a ReportAction by its type, reports
 * it, then deletes or retries it, and blocks on wakeSignal when it has nothing to send. All public
 * methods except getInstance return early when reporting is disabled.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;
import android.net.NetworkInfo;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.cn21.android.util.DebugLog;
import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.api.dao.ReportMessageDao;
import com.cyrovio.mailapp.report.model.AccountFlowReportBean;
import com.cyrovio.mailapp.report.model.AccountStatusReportBean;
import com.cyrovio.mailapp.report.model.AddUserBean;
import com.cyrovio.mailapp.report.model.FlowRecord;
import com.cyrovio.mailapp.report.model.ReportMessage;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingController;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CancellationException;

/**
 * 用于管理和转发上报事件
 */
public final class ReportManager {

	/**
	 * Persistent queue of pending report records; it stays null until init runs, so every method
	 * that touches it needs init first.
	 */
	ReportMessageDao store = null;

	protected int maxAttempts = 2;

	/**
	 * A record whose report fails while the network is up is retried until retryTimes reaches this
	 * value; the failure after that deletes it, so it can fail maxRetries + 1 times in all.
	 */
	protected int maxRetries = CleanupAction.DISCARD_MAX_RETRY_TIMES;

	/**
	 * 180,000 ms, three minutes, that the worker waits for a wake signal before starting another
	 * pass.
	 */
	protected int blockTimeout = 3 * 60 * 1000;

	/**
	 * Starts closed. The worker closes it at the top of each pass and producers open it after
	 * inserting, so an insert made during a pass makes the following wait return at once.
	 */
	ConditionVariable wakeSignal = new ConditionVariable(false);

	private Thread worker = null;
	
	private Application application;

	/**
	 * Per-account time of the last status report, used to throttle reportUserStatus; every access,
	 * including the one in UserStatusCallback on the executor thread, holds this map's own lock.
	 */
	HashMap<String, Long> lastReportTimes = new HashMap<String, Long>();

	/**
	 * 是否可以上报的时间（单位：毫秒）
	 */
	protected long reportInterval = 1 * 60 * 60 * 1000;

	private SyncStartListener listener;

	private static final String TAG = ReportManager.class.getSimpleName();

	private static ReportManager sInstance;

	/**
	 * Creates the single instance on first use; the class lock makes concurrent first calls share
	 * one object.
	 */
	public synchronized static ReportManager getInstance() {
		if (sInstance == null) {
			sInstance = new ReportManager();
		}

		return sInstance;
	}

	/**
	 * Stores a wifi and a mobile flow record for one FlowRecord and returns 0 when both were
	 * stored (or reporting is disabled), 1 when only the mobile one failed, 2 when only the wifi
	 * one failed and 3 when both failed; an invalid bean counts as a failure.
	 */
	public int reportAccountFlow(FlowRecord record) {
		if(!BaseXmlParser.isReportEnabled()){
			return 0;
		}
		AccountFlowReportBean wifi = buildFlowBean(record, 0);
		AccountFlowReportBean mobile = buildFlowBean(record, 1);
		
		String wifiFlowReport = GsonUtils.toJson(wifi);
		String mobileFlowReport = GsonUtils.toJson(mobile);
		
		boolean wifiResult = false;
		if(!TextUtils.isEmpty(wifiFlowReport) && wifi.isValid()) {
			ReportMessage message = new ReportMessage();
			message.type = ReportEventBean.TYPE_FLOW;
			message.createTime = MailUtils.getCurrentTimeMillis();
			message.detail = wifiFlowReport;
			message.tag = "net_flow_wifi";
			message.producer = record.email;
			
			wifiResult = store.insertMessage(message);
		} else {
			DebugLog.logDebug(TAG, "-->eportAccountFlow wifi netflow invalid");
		}
		
		
		boolean mobileResult = false;
		if(!TextUtils.isEmpty(mobileFlowReport) && mobile.isValid()) {
			ReportMessage message = new ReportMessage();
			message.type = ReportEventBean.TYPE_FLOW;
			message.createTime = MailUtils.getCurrentTimeMillis();
			message.detail = mobileFlowReport;
			message.tag = "net_flow_moblie";
			message.producer = record.email;
			
			mobileResult = store.insertMessage(message);
		} else {
			DebugLog.logDebug(TAG, "-->reportAccountFlow mobile netflow invalid");
		}
		
		int status = 0;
		
		if (!wifiResult || !mobileResult) {
			if (!wifiResult && !mobileResult) {
				status = 3;
			} else if (wifiResult && !mobileResult) {
				status = 1;
			} else if (!wifiResult && mobileResult) {
				status = 2;
			}
		}
		
		// The worker is woken only when at least one record actually reached the store.
		if (wifiResult || mobileResult) {
			wakeSignal.open();
		}
		
		return status;
	}
	
	/**
	 * 流量上报
	 */
	private AccountFlowReportBean buildFlowBean(FlowRecord record, int netType) {
		// netType 0 copies the wifi byte counts and 1 the mobile ones; any exception while filling
		// the bean makes the method return null.
		AccountFlowReportBean bean = null;
		try {
			bean = new AccountFlowReportBean();
			bean.aliasName = record.email;
			bean.emailName = record.reportInfo;
			bean.registType = Integer.toString(NetworkReporter.getChannelId());

			String nickName = record.activeEmail;

			// Falls back to the email from Preferences.getPreferences(application). Any failure there leaves an empty
			// string rather than aborting.
			if (TextUtils.isEmpty(nickName)) {
				try {
					nickName = Preferences.getPreferences(application).getDefaultAccount()
							.getEmail();
				} catch (Exception e) {
					nickName = "";
				}
			}
			bean.defaultMail = nickName;
			if (netType == 0) {
				bean.netFlowUp = record.wifiTxBytes;
				bean.netFlowDown = record.wifiRxBytes;
			} else if (netType == 1) {
				bean.netFlowUp = record.mobileTxBytes;
				bean.netFlowDown = record.mobileRxBytes;
			}
			// Stays -1 when the address matches none of the domains; the tests run in order and
			// the first match wins.
			int accountType = -1;
			if (record.email.contains("@189.cn")) {
				accountType = 0;
			} else if (record.email.contains("@21cn.com")) {
				accountType = 2;
			} else if (record.email.contains("@corp.21cn.com")) {
				accountType = 3;
			} else if (record.email.contains("@corp.189.cn")) {
				accountType = 1;
			}
			bean.netType = netType;
			bean.version = NetworkReporter.getVersionName(Mail189App.app);
			bean.clientFlag = 1;
			bean.emailType = accountType;
			bean.machineFlag = NetworkReporter.getModel(Mail189App.app
					.getApplicationContext());
		} catch (Exception e) {
			DebugLog.logDebug(TAG, "-->combineFlowBean Exception:"
					+ e.getMessage());
			bean = null;
		}
		return bean;
	}

	/**
	 * Sets application and store on each enabled call but starts the worker thread only once,
	 * while worker is still null.
	 */
	public void init() {
		if (!BaseXmlParser.isReportEnabled()) {
			return;
		}
		application = Mail189App.app;
		store = new ReportMessageDao(application);

		// 启动工作线程
		if (worker == null) {
			worker = new Thread(new ReportRunnable(this));
			worker.start();
		}
	}

	/**
	 * 判断是否有可用的网络
	 */
	protected boolean isNetworkAvailable() {
		final NetworkInfo active = NetworkReporter.getActiveNetworkInfo2(K9.app);
		return (active != null) ? active.isConnected() : false;
	}

	/**
	 * 获取下一个待上报记录.
	 */
	protected ReportMessage nextRecord() {
		return store.getFirstMessage();
	}

	/**
	 * 删除指定记录.
	 */
	protected void removeRecord(ReportMessage message) {
		store.deleteMessage(message);
	}

	/**
	 * 更新指定记录.
	 */
	protected void updateRecord(ReportMessage message) {
		store.updateRetry(message);
	}

	/**
	 * 根据上报类型，创建相应的ReportAction
	 */
	ReportAction createReporter(ReportMessage message) {
		// Returns null for a null message or for a type with no matching action.
		if (message == null) {
			return null;
		}

		ReportAction result = null;
		switch (message.type) {
		case ReportEventBean.TYPE_CLIENT:
			result = new ClientStartReportAction(application);
			break;
		case ReportEventBean.TYPE_ADDUSER:
			result = new AddUserReportAction(application);
			break;
		case ReportEventBean.TYPE_STATUS:
			result = new AccountStatusReportAction(application);
			break;
		case ReportEventBean.TYPE_FLOW:
			result = new AccountFlowReportAction(application);
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * 上报服务
	 */
	final void runReportLoop() {
		// 首先，立刻执行一次计划任务
		new OneShotReportTask().run();

		// The listener is added here, on the worker thread, and removed again by release.
		listener = SyncStartListener.getInstance();
		MessagingController storeManager = MessagingController.getInstance(application);

		storeManager.addListener(listener);
		while (true) {
			// 每次上报前，将wakeSignal复位
			wakeSignal.close();
			DebugLog.logDebug(TAG, "-->calling reportService.");
			// 跳出该块后，等待唤醒或超时
			waitForSignal: {
				if (isNetworkAvailable()) {
					final ReportMessage message = nextRecord();

					if (message != null) {
						final ReportAction reportAction = createReporter(message);
						if (reportAction == null) {
							continue;
						}

						boolean bError = false;

						try {
							reportAction.report(message);
						} catch (Exception e) {
							if (e instanceof CancellationException) {
								// A cancelled report skips all retry bookkeeping and leaves the
								// record as it was, to be tried after the wait.
								break waitForSignal;
							} else {
								bError = true;
							}
						}
						DebugLog.logDebug(TAG, "-->calling reportService : bError="
								+ bError);

						// A failure counts against the retry limit only if the network is still
						// up; if it dropped during the report, the record stays unchanged and the
						// loop falls through to the wait. Example: with retryTimes equal to
						// maxRetries the test is true and the record is deleted.
						if (bError && isNetworkAvailable()) {
							if (message.retryTimes > maxRetries - 1) {
								// 已达到最大重试次数，删除
								removeRecord(message);
							} else {
								// 增加重试次数。
								message.retryTimes++;
								message.lastError = CleanupAction.LASTERROR_FAILED;
								updateRecord(message);
							}
							continue;
						} else if (!bError) {
							// 成功上报，删除
							removeRecord(message);
							continue;
						}
					} else {
						DebugLog.logDebug(TAG, "-->calling reportService : "
								+ "there is not record in DB!");
					}
				} else {
					DebugLog.logDebug(TAG, "-->calling reportService : no availabe network!");
				}
			}

			// block returns false only on timeout, so stored errors are cleared only when no
			// producer woke the worker within blockTimeout.
			if (!wakeSignal.block(blockTimeout)) {
				store.clearAllErrors();
			}
		}

	}

	/**
	 * 上报启动信息.
	 */
	public void reportStartup() {
		if (!BaseXmlParser.isReportEnabled()) {
			return;
		}
		// Schedules a one-shot report task first, then queues the client-start record.
		new OneShotReportTask().schedule();

		reportStartClient();
	}

	/**
	 * 上报客户端启动信息
	 */
	public void reportStartClient() {
		if (!BaseXmlParser.isReportEnabled()) {
			return;
		}
		// The subscriber id is preferred, with the device id as fallback; when both are empty
		// nothing is queued.
		String phoneNumber = NetworkReporter.getSubscriberId2(Mail189App.app);

		if (TextUtils.isEmpty(phoneNumber)) {
			phoneNumber = NetworkReporter.getDeviceId2(Mail189App.app);
		}

		if (!TextUtils.isEmpty(phoneNumber)) {
			StartClientCallback callBack = new StartClientCallback(this,
					phoneNumber);
			CallbackTask startTask = new CallbackTask(this, callBack);
			// application is set only in init, so this cast and executor lookup need init to have
			// run; the record is inserted later on that executor.
			startTask.executeOnExecutor(((Mail189App) application).getThirdExecutor());
		}
	}

	/**
	 * 上报新用户.
	 */
	public void reportNewUser(String account, String detail, String sessionKey) {
		if (!BaseXmlParser.isReportEnabled()) {
			return;
		}
		AddUserBean bean = new AddUserBean();
		bean.aliasName = account;
		bean.emailName = sessionKey;
		bean.registType = Integer.toString(NetworkReporter.getChannelId());
		bean.defaultMail = detail;

		int accountType = -1;

		if (account.contains("@189.cn")) {
			accountType = 0;
		} else if (account.contains("@21cn.com")) {
			accountType = 2;
		} else if (account.contains("@corp.21cn.com")) {
			accountType = 3;
		} else if (account.contains("@corp.189.cn")) {
			accountType = 1;
		}

		bean.emailType = accountType;
		bean.version = NetworkReporter.getVersionName(Mail189App.app);
		bean.clientFlag = 1;
		bean.machineFlag = NetworkReporter.getModel(Mail189App.app
				.getApplicationContext());

		String json = GsonUtils.toJson(bean);

		// The record is inserted later by AddUserCallback on the executor; an empty JSON or an
		// invalid bean queues nothing.
		if (!TextUtils.isEmpty(json) && bean.isValid()) {

			AddUserCallback callBack = new AddUserCallback(this, json, account);
			CallbackTask startTask = new CallbackTask(this, callBack);
			startTask.executeOnExecutor(((Mail189App) application).getThirdExecutor());
		}
	}

	/**
	 * 上报用户状态
	 */
	public void reportUserStatus(String account, String detail, String sessionKey) {
		if (!BaseXmlParser.isReportEnabled()) {
			return;
		}

		// isReportDue also reserves the account by storing the current time, which the else branch
		// below undoes.
		if (!isReportDue(account)) {
			return;
		}

		AccountStatusReportBean bean = new AccountStatusReportBean();

		bean.aliasName = account;
		bean.emailName = sessionKey;
		bean.defaultMail = detail;
		bean.registType = Integer.toString(NetworkReporter.getChannelId());

		int accountType = -1;

		if (account.contains("@189.cn")) {
			accountType = 0;
		} else if (account.contains("@21cn.com")) {
			accountType = 2;
		} else if (account.contains("@corp.21cn.com")) {
			accountType = 3;
		} else if (account.contains("@corp.189.cn")) {
			accountType = 1;
		}

		bean.emailType = accountType;
		bean.version = NetworkReporter.getVersionName(Mail189App.app);
		bean.clientFlag = 1;
		bean.machineFlag = NetworkReporter.getModel(Mail189App.app
				.getApplicationContext());

		String json = GsonUtils.toJson(bean);

		if (!TextUtils.isEmpty(json) && bean.isValid()) {

			UserStatusCallback callBack = new UserStatusCallback(this, json,
					account);
			CallbackTask startTask = new CallbackTask(this, callBack);
			startTask.executeOnExecutor(((Mail189App) application).getThirdExecutor());
		} else {
			synchronized (lastReportTimes) {
				// Frees the reservation so that the next call for this account is due at once.
				lastReportTimes.remove(account);
			}
		}
	}

	/**
	 * 做一些清理工作
	 */
	public void release() {
		if (!BaseXmlParser.isReportEnabled()) {
			return;
		}
		// Unregisters the listener that the worker loop added; the worker thread itself keeps
		// running.
		MessagingController storeManager = MessagingController.getInstance(application);
		if (listener != null) {
			storeManager.removeListener(listener);
			listener = null;
		}
	}

	/**
	 * The entry is put back unchanged when the report is not due. When due, the current time is
	 * stored at once and removed again if no record gets stored. Example: old 1,000,000 and now 2,000,000
	 * differ by 1,000,000 < 3,600,000, so not due. A missing or non-positive time counts as due.
	 */
	private boolean isReportDue(String account) {
		boolean result = true;
		synchronized (lastReportTimes) {
			final Long oldTime = lastReportTimes.remove(account);
			final Long currentTime = new Date().getTime();

			if (null != oldTime && oldTime > 0) {
				if ((currentTime - oldTime) < reportInterval) {
					result = false;
				}
			}

			lastReportTimes.put(account, result ? currentTime : oldTime);
		}

		return result;
	}
}
