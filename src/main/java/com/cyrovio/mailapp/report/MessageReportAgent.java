/*
 * Stores app-usage events for client start, account activity, account setup and per-network
 * traffic as JSON rows through ReportDbDaoImpl, and uploads them from one background thread.
 * Producers build and check a bean, then insert the row on the idle executor through ReportTask,
 * or on the caller's thread for traffic, and open mReqCond to wake the uploader. The thread
 * started by init loops forever: it takes the next row, picks an action by event type, deletes the
 * row on success, counts a retry on failure, and otherwise waits up to three minutes. The report
 * methods rely on init having set mContext and rddImpl.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.cn21.android.util.AsyncFramework;
import com.cn21.android.util.DLog;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.JsonUtil;
import com.cn21.android.utils.MsgReportUtil;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ModuleConfig;
import com.cyrovio.mailapp.report.dao.impl.ReportDbDaoImpl;
import com.cyrovio.mailapp.report.eventbean.AccountNetFlow;
import com.cyrovio.mailapp.report.eventbean.ReportAddUserBean;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;
import com.cyrovio.mailapp.report.eventbean.ReportNetFlowBean;
import com.cyrovio.mailapp.report.eventbean.ReportStartClientBean;
import com.cyrovio.mailapp.report.eventbean.ReportStatusBean;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.controller.MessagingController;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CancellationException;

public final class MessageReportAgent {

	private static final String TAG = MessageReportAgent.class.getSimpleName();

	public static final int NET_FLOW_IN_WIFI = 0;
	public static final int NET_FLOW_IN_MOBILE = 1;

	private static MessageReportAgent mInstance;

	private Application mContext;
	private ReportDbDaoImpl rddImpl = null;

	protected int mMaxRetryTimes = 2;
	/**
	 * A stored row is deleted once its retry count exceeds this value minus one, that is, once it
	 * reaches 9.
	 */
	protected int mDiscardRetryTimes =  CleanupAction.DISCARD_MAX_RETRY_TIMES;
	/**
	 * Longest wait of the upload loop between rounds when nothing opens mReqCond: 3 * 60 * 1000 =
	 * 180,000 ms.
	 */
	protected int mSecheduleRetryIntervalMS = 3 * 60 * 1000;

	/**
	 * Last activity-report time per account email. Every access synchronizes on the map itself,
	 * because callers of reportUserActive and callbacks on the idle executor both change it.
	 */
	private HashMap<String, Long> emailReTimeHashMap = new HashMap<String, Long>();
	/**
	 * Minimum gap between two activity reports for one account: 3,600,000 ms, one hour.
	 */
	protected long activeReportIntervalMS =   60 * 60 * 1000L ;

	/**
	 * Starts closed. Producers open it after an insert so the upload loop wakes before its
	 * timeout.
	 */
	private ConditionVariable mReqCond = new ConditionVariable(false);

	private Thread mReportThread = null;
	private AccountReportListener arListener;

	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls get the same
	 * object.
	 */
	public static synchronized MessageReportAgent get() {
		if (mInstance == null) {
			mInstance = new MessageReportAgent();
		}
		return mInstance;
	}
	
	public void init(){
		if (ModuleConfig.isSupportInfoReport()) {
			mContext = Mail189App.app;
			rddImpl = new ReportDbDaoImpl(mContext);
			// The null check keeps repeated init calls from starting a second upload thread,
			// although mContext and rddImpl are replaced each time.
			if (mReportThread == null) {
				mReportThread = new Thread(new Runnable() {
					@Override
					public void run() {
						reportService();
					}
				});
				mReportThread.start();
			}
		}
	}
	
	/**
	 * Detaches the listener that reportService registered; the upload thread itself keeps running.
	 */
	public void uninit(){
		if (ModuleConfig.isSupportInfoReport()) {
			MessagingController controller = MessagingController.getInstance(mContext);
			if(arListener != null) {
				controller.removeListener(arListener);
				arListener = null;
			}
		}
	}

	public void reportAllEvents(){
		if (ModuleConfig.isSupportInfoReport()) {
			// The cleanup is queued on the idle executor, while the start event is built and
			// queued straight away.
			new CleanupAction().schedule();		
			reportApplicationStart();
		}
	}
	
	public void reportApplicationStart() {
		if (ModuleConfig.isSupportInfoReport()) {
			// Prefers the IMSI and falls back to the IMEI; with neither, no start event is
			// recorded.
			String imsiOrImei = MsgReportUtil.getIMSI(Mail189App.app);
			if (TextUtils.isEmpty(imsiOrImei)) {
				imsiOrImei = MsgReportUtil.getIMEI(Mail189App.app);
			}

			if (!TextUtils.isEmpty(imsiOrImei)) {
				final String imstring = imsiOrImei;

				SpecificCallback invoker = new SpecificCallback() {
					@Override
					public void doCallback() {

						ReportStartClientBean sBean = new ReportStartClientBean();

						// Refreshes the shared Wi-Fi flag only when a network is available;
						// otherwise the previous value is reused. netType then becomes 0 for Wi-Fi
						// and 1 for anything else.
						if (MsgReportUtil.getAvailableNetWorkInfo(Mail189App.app) != null) {
							Mail189App.netTypeIsWIFI = MsgReportUtil.getAvailableNetWorkInfo(Mail189App.app).getType() == ConnectivityManager.TYPE_WIFI;
						}

						sBean.netType = Mail189App.netTypeIsWIFI ? 0 : 1;
						sBean.version = MsgReportUtil.getAppVersion(Mail189App.app);
						sBean.imsiOrImeiNum = imstring;
						sBean.channelNum = Integer.toString(MsgReportUtil.getChannelNum());
						sBean.clientFlag = 1;
						sBean.machineFlag = MsgReportUtil.getModleType(Mail189App.app.getApplicationContext());
						String detailMsg = JsonUtil.toJsonString(sBean);

						// A row is stored only when serialization gives text and the bean passes
						// isValid; the condition is opened whatever addToDb returns.
						if (!TextUtils.isEmpty(detailMsg) && sBean.isValid()) {
							ReportEventBean dbBean = new ReportEventBean();
							dbBean.mType = ReportEventBean.TYPE_CLIENT;
							dbBean.mCreateTime = MailUtils.getCurrentTimeMillis();
							dbBean.mDetail = detailMsg;
							dbBean.mTag = "start_client";
							MessageReportAgent.this.rddImpl.addToDb(dbBean);
							mReqCond.open();
						}
					}
				};

				ReportTask task = new ReportTask(invoker);
				task.executeOnExecutor(((Mail189App) mContext).getIdleExecutor());
			}
		}
	}
	/**
	 * The entry is removed and put back only when still inside the interval. On true the current
	 * time is stored at once, and it is removed again if the insert fails, so a failed insert
	 * leaves the account eligible. Example:
	 * last report 40 minutes ago gives false; exactly 60 minutes ago gives true.
	 */
	private boolean shouldReport(String accountemail) 
	{
		boolean returnFlag = false;
		
		synchronized (emailReTimeHashMap) 
		{
			Long lastReportTime = emailReTimeHashMap.remove(accountemail);
			Long nowTime = (new Date()).getTime();
			// A missing or non-positive stored time counts as never reported.
			if(lastReportTime == null || lastReportTime <= 0) 
			{
				returnFlag = true;
			} else
			{
				if(nowTime - lastReportTime >= activeReportIntervalMS) {
					returnFlag = true;
				} else {
					// Restores the old time so the hour is still measured from the previous
					// report, not from this rejected call.
					emailReTimeHashMap.put(accountemail, lastReportTime);
				}
			}
			if(returnFlag) {
				// Claims the slot now, so a second call for the same account returns false even
				// before the queued insert finishes.
				emailReTimeHashMap.put(accountemail, nowTime);
			}
		}
		
		return returnFlag;
	}
	
	public void reportUserActive(final String account,final String defaultAccount,final String mainAccount) 
	{
		if (ModuleConfig.isSupportInfoReport()) {
			if(shouldReport(account)) {
				ReportStatusBean rsBean = new ReportStatusBean();
				rsBean.accountEmail = account;
				rsBean.accountMain = mainAccount;
				rsBean.channelNum = Integer.toString(MsgReportUtil.getChannelNum());
				rsBean.defaultEmail = defaultAccount;
				// Maps the domain to emailType: @189.cn gives 0, @corp.189.cn 1, @21cn.com 2,
				// @corp.21cn.com 3, anything else -1. The corporate checks can still match because
				// "@21cn.com" and "@189.cn" need the @ directly before the domain.
				int emailtype = -1;
				if (account.contains("@189.cn")) {
					emailtype = 0;
				} else if (account.contains("@21cn.com")) {
					emailtype = 2;
				} else if (account.contains("@corp.21cn.com")) {
					emailtype = 3;
				} else if (account.contains("@corp.189.cn")) {
					emailtype = 1;
				}
			
				rsBean.emailType = emailtype;
				rsBean.version = MsgReportUtil.getAppVersion(Mail189App.app);
				rsBean.clientFlag = 1;
				rsBean.machineFlag = MsgReportUtil.getModleType(Mail189App.app.getApplicationContext());
			
				final String detailMsg = JsonUtil.toJsonString(rsBean);
				
				if(!TextUtils.isEmpty(detailMsg) && rsBean.isValid())
				{
					SpecificCallback invoker = new SpecificCallback() {
						
						@Override
						public void doCallback() {
							ReportEventBean dbBean = new ReportEventBean();
							dbBean.mType = ReportEventBean.TYPE_STATUS;
							dbBean.mCreateTime = MailUtils.getCurrentTimeMillis();
							dbBean.mDetail = detailMsg;
							dbBean.mTag = "user_status";
							dbBean.mProducer = account;
							// A successful insert restarts the hour window; a failed one frees the account.
							if(MessageReportAgent.this.rddImpl.addToDb(dbBean)) {
								Long nowTime = (new Date()).getTime();
								synchronized (emailReTimeHashMap) {
									emailReTimeHashMap.remove(account);
									emailReTimeHashMap.put(account, nowTime);
								}
							} else {
								synchronized (emailReTimeHashMap) {
									emailReTimeHashMap.remove(account);
								}
							}
							mReqCond.open();
						}
					};
					
					ReportTask task = new ReportTask(invoker);
					task.executeOnExecutor(((Mail189App)mContext).getIdleExecutor());
				} else {
					// Nothing will be stored, so the slot claimed by shouldReport is released and
					// the next call for this account may report at once.
					synchronized (emailReTimeHashMap) {
						emailReTimeHashMap.remove(account);
					}
				}
			}
		}
	}

	/**
	 * Unlike reportUserActive this is not throttled: each call with a valid bean queues one
	 * add_user row.
	 */
	public void reportAccountSetup(final String account,final String defaultAccount,final String mainAccount)
	{
		if (ModuleConfig.isSupportInfoReport()) {
			ReportAddUserBean rauBean = new ReportAddUserBean();
			rauBean.accountEmail = account;
			rauBean.accountMain = mainAccount;
			rauBean.channelNum = Integer.toString(MsgReportUtil.getChannelNum());
			rauBean.defaultEmail = defaultAccount;
			int emailtype = -1;
			// Same domain-to-emailType mapping as in reportUserActive.
			if (account.contains("@189.cn")) {
				emailtype = 0;
			} else if (account.contains("@21cn.com")) {
				emailtype = 2;
			} else if (account.contains("@corp.21cn.com")) {
				emailtype = 3;
			} else if (account.contains("@corp.189.cn")) {
				emailtype = 1;
			}
	
			rauBean.emailType = emailtype;
			rauBean.version = MsgReportUtil.getAppVersion(Mail189App.app);
			rauBean.clientFlag = 1;
			rauBean.machineFlag = MsgReportUtil.getModleType(Mail189App.app.getApplicationContext());
	
			final String detailMsg = JsonUtil.toJsonString(rauBean);
	
			if (!TextUtils.isEmpty(detailMsg) && rauBean.isValid()) {
				SpecificCallback invoker = new SpecificCallback() {
					@Override
					public void doCallback() {
	
						ReportEventBean dbBean = new ReportEventBean();
						dbBean.mType = ReportEventBean.TYPE_ADDUSER;
						dbBean.mCreateTime = MailUtils.getCurrentTimeMillis();
						dbBean.mDetail = detailMsg;
						dbBean.mTag = "add_user";
						dbBean.mProducer = account;
						MessageReportAgent.this.rddImpl.addToDb(dbBean);
						mReqCond.open();
					}
				};
				ReportTask task = new ReportTask(invoker);
				task.executeOnExecutor(((Mail189App) mContext).getIdleExecutor());
			}
		}
	}

	/**
	 * Builds and inserts the Wi-Fi and mobile rows synchronously on the caller's thread and
	 * returns which were stored; with reporting disabled it returns 0 without touching the
	 * database.
	 */
	public int reportAccountFlow(final AccountNetFlow flowData) {
		if (ModuleConfig.isSupportInfoReport()) {
			ReportNetFlowBean rnfBean_wifi = combineFlowBean(flowData, NET_FLOW_IN_WIFI);
			ReportNetFlowBean rnfBean_mobile = combineFlowBean(flowData, NET_FLOW_IN_MOBILE);

			final String detailMsg_wifi = JsonUtil.toJsonString(rnfBean_wifi);
			final String detailMsg_mobile = JsonUtil.toJsonString(rnfBean_mobile);

			boolean wifiSaved = false;
			boolean mobileSaved = false;

			if (!TextUtils.isEmpty(detailMsg_wifi) && rnfBean_wifi.isValid()) {
				ReportEventBean dbBean = new ReportEventBean();
				dbBean.mType = ReportEventBean.TYPE_FLOW;
				dbBean.mCreateTime = MailUtils.getCurrentTimeMillis();
				dbBean.mDetail = detailMsg_wifi;
				dbBean.mTag = "net_flow_wifi";
				dbBean.mProducer = flowData.accountEmail;
				wifiSaved = rddImpl.addToDb(dbBean);
			} else {
				DLog.d(TAG, "-->eportAccountFlow wifi netflow invalid");
			}

			if (!TextUtils.isEmpty(detailMsg_mobile) && rnfBean_mobile.isValid()) {
				ReportEventBean dbBean = new ReportEventBean();
				dbBean.mType = ReportEventBean.TYPE_FLOW;
				dbBean.mCreateTime = MailUtils.getCurrentTimeMillis();
				dbBean.mDetail = detailMsg_mobile;
				dbBean.mTag = "net_flow_moblie";
				dbBean.mProducer = flowData.accountEmail;
				mobileSaved = rddImpl.addToDb(dbBean);
			} else {
				DLog.d(TAG, "-->reportAccountFlow mobile netflow invalid");
			}

			// The four branches cover every combination of the two flags, so the -1 start value is
			// never returned.
			int returnValue = -1;
			if (wifiSaved && mobileSaved) {
				returnValue = AccountFlowManager.REPORT_WIFI_MOBILE;
			} else if (wifiSaved == false && mobileSaved == false) {
				returnValue = AccountFlowManager.REPORT_NO_DATA;
			} else if (wifiSaved == true && mobileSaved == false) {
				returnValue = AccountFlowManager.REPORT_ONLY_WIFI;
			} else if (wifiSaved == false && mobileSaved == true) {
				returnValue = AccountFlowManager.REPORT_ONLY_MOBILE;
			}
			// The upload loop is woken only when at least one row was added.
			if(wifiSaved || mobileSaved) {
				mReqCond.open();
			}

			return returnValue;
		}
		return 0;
	}

	/**
	 * Builds the upload bean for one network: NET_FLOW_IN_WIFI takes downloadFlow and uploadFlow,
	 * NET_FLOW_IN_MOBILE the _mobile fields, and any other value leaves the flow fields unset. Any
	 * exception while building yields null.
	 */
	private  ReportNetFlowBean combineFlowBean(AccountNetFlow anfBean, int flowNet) 
	{
		try {
			ReportNetFlowBean rnfBean = new ReportNetFlowBean();
			rnfBean.accountEmail = anfBean.accountEmail;
			rnfBean.accountMain = anfBean.accountMain;
			rnfBean.channelNum = Integer.toString(MsgReportUtil.getChannelNum());
			String defaultEmail = anfBean.defaultAccount;
			// An empty default account is filled from Preferences; if that lookup throws, an empty
			// string is stored instead.
			if(TextUtils.isEmpty(defaultEmail)) 
			{
				try 
				{
					defaultEmail = Preferences.getPreferences(mContext).getDefaultAccount().getEmail();
				} catch (Exception e) 
				{
					defaultEmail = "";
				}
			}
			rnfBean.defaultEmail = defaultEmail;

			if (flowNet == NET_FLOW_IN_WIFI) {
				rnfBean.downFlow = anfBean.downloadFlow;
				rnfBean.upFlow = anfBean.uploadFlow;
			} else if (flowNet == NET_FLOW_IN_MOBILE) {
				rnfBean.downFlow = anfBean.downloadFlow_mobile;
				rnfBean.upFlow = anfBean.uploadFlow_mobile;
			}

			int emailtype = -1;
			if (anfBean.accountEmail.contains("@189.cn")) {
				emailtype = 0;
			} else if (anfBean.accountEmail.contains("@21cn.com")) {
				emailtype = 2;
			} else if (anfBean.accountEmail.contains("@corp.21cn.com")) {
				emailtype = 3;
			} else if (anfBean.accountEmail.contains("@corp.189.cn")) {
				emailtype = 1;
			}

			rnfBean.emailType = emailtype;
			rnfBean.netType = flowNet;
			rnfBean.version = MsgReportUtil.getAppVersion(Mail189App.app);
			rnfBean.clientFlag = 1;
			rnfBean.machineFlag = MsgReportUtil.getModleType(Mail189App.app
					.getApplicationContext());

			return rnfBean;
		} catch (Exception e) {
			DLog.d(TAG, "-->combineFlowBean Exception:" + e.getMessage());
			return null;
		}
	}


	/**
	 * Body of the upload thread; it never returns.
	 */
	private void reportService() 
	{
		// Cleanup runs synchronously here before the first upload, unlike reportAllEvents, which
		// queues it.
		CleanupAction cleanupAction = new CleanupAction();
		cleanupAction.run();

		arListener = AccountReportListener.getInstance();
		MessagingController controller =   MessagingController.getInstance(mContext);
		controller.addListener(arListener);

		while (true) 
		{
			// Closed at the start of every round; an open that comes in during the round still
			// makes the later block return at once, so a new row is not left waiting.
			mReqCond.close();
			DLog.d(TAG, "-->calling reportService.");
			boolean bSendFailed = true;
			if (isNetworkAvailable()) 
			{
				ReportEventBean message = getNextReportMessage();
				if (message != null) 
				{
					AbstractReportAction action = this.getReportAction(message);
					bSendFailed = false;
					boolean bCancelled = false;
					if(action == null) 
					{
						bSendFailed = true;
						continue;
					}
					try 
					{
						action.report(message);
					}catch(Exception e) 
					{
						// A CancellationException marks the attempt as cancelled rather than
						// failed, so the row's retry count is not changed.
						if (e instanceof CancellationException) 
						{
							bCancelled = true;
						} else
						{
							bSendFailed = true;
						}
					}

					// a cancelled report is kept as it is and retried after the wait
					if (!bCancelled)
					{
						DLog.d(TAG, "-->calling reportService : bError=" + bSendFailed);
						if(bSendFailed) 
						{      
							
							// A failure while the network is still up counts against the row. If
							// the network has dropped, the row is left untouched and the loop
							// waits, so outages use up no retries.
							if(isNetworkAvailable()) 
							{
								// Example with mDiscardRetryTimes 9: a row failing at mRetryTimes
								// 8 is raised to 9 and kept; its next failure gives 9 > 8 and it
								// is deleted, after ten attempts in all.
								if ((message.mRetryTimes) > (mDiscardRetryTimes - 1)) //retry times is over limited,just delete and report next
								{
									deleteMessage(message);
								} else //network is available but contains some error, will try soon
								{
									message.mRetryTimes++;
									message.mLastError = CleanupAction.LASTERROR_FAILED;
									updateMessageRetryTimes(message);
								}
								// Skipping the wait lets the next row be tried at once.
								continue;
							}
							// network is unavailable now, wait for the next round
						}else 
						{
							// A successful upload removes the row and goes straight on to the next
							// one without waiting.
							deleteMessage(message);
							continue;
						}
					}
				} else {
					DLog.d(TAG, "-->calling reportService : there is not record in DB!");
				}
			} else {
				DLog.d(TAG, "-->calling reportService : no availabe network!");
			}

			// block returns false only when the full interval passes with no producer opening the
			// condition; only that timeout leads to clearAllError.
			if (!mReqCond.block(mSecheduleRetryIntervalMS))
			{
				this.rddImpl.clearAllError();
			}
		}
	}

	/**
	 * Creates a new action for each row from its mType; returns null for a null row or any type
	 * other than the four handled here.
	 */
	AbstractReportAction getReportAction(ReportEventBean message) 
	{
		if (message == null) {
			return null;
		}

		int eventType = message.mType;

		switch (eventType) {
		case ReportEventBean.TYPE_CLIENT:
			return new AccountClientReportAction(mContext);
			
		case ReportEventBean.TYPE_STATUS:
			return new AccountStatusReportAction(mContext);
			
		case ReportEventBean.TYPE_ADDUSER:
			return new AccountAdduserReportAction(mContext);
			
		case ReportEventBean.TYPE_FLOW:
			return new AccountFlowReportAction(mContext);
			
		default:
			break;
		}

		return null;
	}

	protected ReportEventBean getNextReportMessage() 
	{
		
		return rddImpl.queryNextReportBean();
	}

	/**
	 * True only when MsgReportUtil returns a network and that network is connected.
	 */
	protected boolean isNetworkAvailable() 
	{
		NetworkInfo netInfo = MsgReportUtil.getAvailableNetWorkInfo(K9.app);
		return netInfo != null ? netInfo.isConnected() : false;
	}

	protected void deleteMessage(ReportEventBean message) 
	{
		rddImpl.deleteFromDb(message);
	}

	protected void updateMessageRetryTimes(ReportEventBean message) 
	{
		rddImpl.updateRetrytimesInDbById(message);
	}

	/**
	 * One unit of work that ReportTask runs off the calling thread.
	 */
	interface SpecificCallback 
	{
		void doCallback();
	}

	/**
	 * Runs its callback in doInBackground, so the database insert happens on whichever executor
	 * the task is started on, here the app's idle executor.
	 */
	private class ReportTask extends AsyncFramework<Void, Void, Void> 
	{
		SpecificCallback mSpecificCallback;

		ReportTask(SpecificCallback callback) 
		{
			mSpecificCallback = callback;
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			if (mSpecificCallback != null) {
				mSpecificCallback.doCallback();
			}
			return null;
		}
	}
}
