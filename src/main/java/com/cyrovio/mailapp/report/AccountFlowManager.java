/*
 * Tracks per-account network traffic (download and upload, split into Wi-Fi and mobile totals),
 * keeps it in memory and in one comma-separated file per account, and reports it for upload. The
 * constructor loads saved files, adds zeroed entries for configured accounts, then reads the
 * process UID byte counters as a baseline. Traffic arrives either as explicit byte counts or as
 * the counter delta since the last baseline. Each counter is written to disk once 100 KB has built
 * up since its last save. Reporting snapshots the map, sends each entry, subtracts what was
 * accepted and rewrites its file.
 */
package com.cyrovio.mailapp.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;

import com.cn21.android.util.DLog;
import com.cn21.android.utils.MsgReportUtil;
import com.cn21.android.utils.RawFlowMonitor;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.eventbean.AccountNetFlow;
import com.cyrovio.mailapp.service.FlowReportService;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class AccountFlowManager implements RawFlowMonitor {

	/**
	 * 流量数据目录名
	 */
	private static final String ACCOUNT_FLOW_DIR = "AccountFlow";
	
	/**
	 * 流量记录保存阈值，单位Byte
	 */
	private static final int FLOWDATA_SAVE_THRESHOLD = 1024 * 100;
	
	/**
	 * 流量数据持久化文件夹
	 */
	private File flowDataPersistenceDir = null;
	
	/**
	 * 是否能使用系统统计功能
	 */
	private boolean bUseSystemStatist = false;
	
	/**
	 * 上次发送的字节数
	 */
	private long lastSendBytes = 0;
	
	/**
	 * 上次接收的字节数
	 */
	private long lastRecvBytes = 0;
	
	/**
	 * 上下文对象
	 */
	private Context mContext;
	
	/**
	 * 流量记录HashMap
	 */
	private Map<String, AccountNetFlow> flowHashMap;
	
	/**
	 * 流量统计类单例对象
	 */
	private static final AccountFlowManager flowManager = new AccountFlowManager();
	
	/**
	 * 流量上报成功
	 */
	public static final int REPORT_WIFI_MOBILE = 0;
	
	/**
	 * 流量上报失败，只有WIFI流量上报
	 */
	public static final int REPORT_ONLY_WIFI = 1;
	
	/**
	 * 流量上报失败，只有MOBILE流量上报
	 */
	public static final int REPORT_ONLY_MOBILE = 2;
	
	/**
	 * 数据读取错误
	 */
	public static final int REPORT_NO_DATA = 3;
	
	/**
	 * 私有构造方法
	 */
	private AccountFlowManager() {
		// The singleton is built while the class is being initialized, so Mail189App.app must
		// already be set when getInstance is first called.
		mContext = Mail189App.app.getApplicationContext();
		
		// Context.getDir creates the private directory if needed; each file inside is named by an
		// account email.
		flowDataPersistenceDir = mContext.getDir(ACCOUNT_FLOW_DIR, Context.MODE_PRIVATE);
		
		//初始化帐号流量记录HashMap
		flowHashMap = new HashMap<String, AccountNetFlow>();
		
		//从本地读取上次的上报流量数据
		loadFlowData();
		
		//初始化系统统计功能
		init();
	}
	
	/**
	 * 获取流量统计单例对象
	 * @return
	 */
	public static synchronized AccountFlowManager getInstance() {
		// Returns the instance made at class initialization, so the first call also pays for the
		// disk load and the baseline read in the constructor.
		return flowManager;
	}
	
	/**
	 * 初始化系统采集功能
	 */
	@SuppressLint("NewApi")
    public void init() {
		synchronized (this) {
			// Cleared first so that when the API level or counters are unusable, system statistics
			// stay disabled.
			bUseSystemStatist = false;
			
			//流量统计在API LEVEL 8之上
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				
				int uid = android.os.Process.myUid();
				
				long nowSendBytes = TrafficStats.getUidTxBytes(uid); 
				long nowRecvBytes = TrafficStats.getUidRxBytes(uid);
				
				// TrafficStats returns a negative value (UNSUPPORTED) when per-UID counters are
				// unavailable, and that case keeps the fallback.
				if(nowSendBytes >= 0 && nowRecvBytes >= 0) {
					
					bUseSystemStatist = true;
					
					// The baseline is set only when none exists yet, so calling init again keeps
					// the earlier baseline and the next commit covers traffic since then.
					if(lastSendBytes <= 0) {
						lastSendBytes = nowSendBytes;
					}
					
					if(lastRecvBytes <= 0) {
						lastRecvBytes = nowRecvBytes;
					}
					
				}
			}
			
			if(flowHashMap == null) {
				flowHashMap = new HashMap<String, AccountNetFlow>();
			}
		}
		
		Mail189App.setReportServicesEnabled(mContext, true);
	}
	
	/**
	 * 是否支持应用流量统计功能
	 * @return 
	 */
	public boolean supportAppFlowStat() {
		return bUseSystemStatist;
	}
	
	/**
	 * 停止流量统计功能
	 */
	public void uninit() {
		List<AccountNetFlow> flowDataList = null;
		
		// Beans are copied under the map lock and saved afterwards under their own locks, so file
		// writes do not hold the map lock.
		synchronized(flowHashMap) {
			if(flowHashMap != null && !flowHashMap.isEmpty()) {
				flowDataList = new ArrayList<AccountNetFlow>(flowHashMap.size());
				Collection<AccountNetFlow> values = flowHashMap.values();
				flowDataList.addAll(values);	
			}
		}
		
		//保存未保存的流量数据
		if(flowDataList != null) {
			for(AccountNetFlow flowBean : flowDataList) {
				synchronized(flowBean) {
					saveFlowData(flowBean);
				}
			}
		}
		
		Mail189App.setReportServicesEnabled(mContext, false);
	}
	
	/**
	 * 加载流量记录数据
	 * @return
	 */
	public boolean loadFlowData() {
		// Saved files are read before the account list, and existing keys are never replaced, so
		// counters already in memory win over disk on a reload. The result is true when the map
		// ends up non-empty.
		synchronized(flowHashMap) {
			File[] dirFiles = flowDataPersistenceDir.listFiles();
			
			if(dirFiles != null && dirFiles.length > 0) {
				
				for(File file : dirFiles) {
					AccountNetFlow flowBean = getFlowBeanFromFile(file);
					
					// When two files hold the same email, the first one listed is kept.
					if(flowBean != null && !flowHashMap.containsKey(flowBean.accountEmail)) {
						flowHashMap.put(flowBean.accountEmail, flowBean);
					}
				}
			}
			
			final Preferences prefs = Preferences.getPreferences(mContext);
			final Account[] accounts = prefs.getAccounts();
			if(accounts != null && accounts.length > 0) {
				for(Account account : accounts) {
					// Configured accounts with no saved file get zeroed counters and the same
					// fixed start-time string used by addBean.
					if(!flowHashMap.containsKey(account.getEmail())) {
						AccountNetFlow anf = new AccountNetFlow();
						anf.accountEmail = account.getEmail();
						String dataInfo = MsgReportUtil.getMainAccount(mContext, account.getEmail());
						dataInfo = dataInfo == null ? "" : dataInfo;
						anf.accountMain = dataInfo;
						anf.downloadFlow = 0L;
						anf.lastDownloadFlow = 0L;
						anf.uploadFlow = 0L;
						anf.lastUploadFlow = 0L;
						anf.downloadFlow_mobile = 0L;
						anf.uploadFlow_mobile = 0L;
						anf.flowStartTime = "19491001";
						String defaultEmail = "";
						try {
							// A failed default-account lookup (for example when there is none)
							// leaves the default email empty.
							defaultEmail = prefs.getDefaultAccount().getEmail();
						} catch (Exception e) {
						}
						anf.defaultAccount = defaultEmail;
						flowHashMap.put(anf.accountEmail, anf);
					}
				}
			
				if(flowHashMap.isEmpty())
					return false;
				
				return true;
			}
			
			return !flowHashMap.isEmpty();
		}
	}
	
	/**
	 * 复位上次的所有应用的流量情况
	 * @return 是否支持系统流量统计功能
	 */
	@SuppressLint("NewApi")
	public boolean resetLastAppFlowChange() {
		
		// Moves the baseline to the current counters, so traffic since the last commit is not
		// charged to any account.
		if(bUseSystemStatist) {
			int uid = android.os.Process.myUid();
			
			synchronized (this) {
			
				long nowSendBytes = TrafficStats.getUidTxBytes(uid); 
				long nowRecvBytes = TrafficStats.getUidRxBytes(uid);
				
				lastSendBytes = nowSendBytes;
				lastRecvBytes = nowRecvBytes;
			}
			
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * 提交系统统计流量的增量到流量统计接口
	 */
	@SuppressLint("NewApi")
	public boolean commitLastAppFlowChange(String accountEmail) {
		DLog.d("flowcheck", "commitLastAppFlowChange");
		if(bUseSystemStatist) {
			
			int uid = android.os.Process.myUid();
			
			long deltaSend;
			
			long deltaRecv;
			
			synchronized (this) {
			
				long nowSendBytes = TrafficStats.getUidTxBytes(uid); 
				long nowRecvBytes = TrafficStats.getUidRxBytes(uid);
				
				// Example: baseline 1,000 sent, counter now 1,500, so deltaSend is 500 and the
				// baseline becomes 1,500.
				deltaSend = nowSendBytes - lastSendBytes;
				deltaRecv = nowRecvBytes - lastRecvBytes;
				
				lastSendBytes = nowSendBytes;
				lastRecvBytes = nowRecvBytes;
			
			}
			
			// A zero or negative delta is not charged, but the baseline has already moved, so the
			// next call measures from the new counter value.
			if(deltaSend > 0L) {
				commitUploadFlow(accountEmail, deltaSend);
			}
			
			if(deltaRecv > 0L) {
				commitDownloadFlow(accountEmail, deltaRecv);
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Reads the whole file in 256-byte chunks. An I/O error mid-read keeps what was read, while a
	 * missing or empty file yields null and the entry is skipped.
	 */
	private AccountNetFlow getFlowBeanFromFile(File file) {
		
    	FileInputStream inputStream = null;
    	ByteArrayBuffer contentBuffer = null;
    	try {
    		if(!file.exists())
    			return null;
    		
    		inputStream = new FileInputStream(file);
    		
    		byte[] buffer = new byte[256];
    		
    		contentBuffer = new ByteArrayBuffer(256);
    		
    		int readInt;
    		
    		while((readInt = inputStream.read(buffer)) >= 0) {
    			contentBuffer.append(buffer, 0, readInt);
    		}
    	} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			//读取出错时仍使用已读取的内容
		} finally {
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    	
    	AccountNetFlow flowBean = new AccountNetFlow();
    	
    	if(contentBuffer != null && !contentBuffer.isEmpty()) {
    		try {
    			long download = 0L;
    			long upload = 0L;
    			String accountEmail = "";
    			String accountMain = "";
    			long download_mobile = 0L;
    			long upload_moblie = 0L;
    			String flowTime = "";
    			
    			String contentString = new String(contentBuffer.toByteArray(), "UTF-8");
    			
    			if(contentString != null && !contentString.equals("") && contentString.trim().length() > 0) {
    				String[] content = contentString.split(",");
    				// A valid record has exactly seven fields in saveFlowData's order: email,
    				// Wi-Fi download, Wi-Fi upload, main account, mobile download, mobile upload,
    				// start time. A main account containing a comma therefore makes the file
    				// unreadable.
    				if (content.length != 7) {
						// 文件的内容有问题
						return null;
					}
    				
    				download = Long.parseLong(content[1].trim());
        			upload = Long.parseLong(content[2].trim());
        			accountEmail = content[0].trim();
        			accountMain = content[3].trim();
        			download_mobile = Long.parseLong(content[4].trim());
        			upload_moblie = Long.parseLong(content[5].trim());
        			flowTime = content[6].trim();
        			// A blank main account is looked up again from MsgReportUtil, keyed by the
        			// stored email.
        			if (TextUtils.isEmpty(accountMain) 
        					&& accountEmail != null) {
        				String dataInfo = MsgReportUtil.getMainAccount(mContext, accountEmail);
        				dataInfo = dataInfo == null ? "" : dataInfo;
        				accountMain = dataInfo;
        			}
    			} 
    			
    			flowBean.downloadFlow = download;
    			flowBean.uploadFlow = upload;
    			// The since-save counters start at zero, so the save threshold counts from load
    			// time.
    			flowBean.lastDownloadFlow = 0L;
    			flowBean.lastUploadFlow = 0L;
    			flowBean.accountEmail = accountEmail;
    			flowBean.downloadFlow_mobile = download_mobile;
    			flowBean.uploadFlow_mobile = upload_moblie;
    			flowBean.accountMain = accountMain;
    			flowBean.flowStartTime = flowTime;
    			String defaultEmail = "";
    			try {
    				defaultEmail = Preferences.getPreferences(mContext).getDefaultAccount().getEmail();
				} catch (Exception e) {
				}
    			flowBean.defaultAccount = defaultEmail;
    		} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	} else {
    		return null;
    	}
    	
    	return flowBean;
	}
	
	/**
	 * 移除一个帐号数据
	 * @param accountEmail 帐号Email
	 */
	public void removeAccount(String accountEmail) {
		try{
			// Removes the in-memory entry before deleting the file; any exception is swallowed.
			File file = new File(flowDataPersistenceDir, accountEmail);
			
			synchronized(flowHashMap) {
				if(flowHashMap == null)
					return;
				
				flowHashMap.remove(accountEmail);
			}
			
			if(file.exists())
				file.delete();
		}catch(Exception ex){
		    
		}
	}
	
	/**
	 * 累加某个帐号的下载流量数据，单位字节
	 * @param account 帐号邮箱
	 * @param size 大小
	 */
	public synchronized void commitDownloadFlow(String account, long size) {
		
		AccountNetFlow flowBean;
		
		synchronized(flowHashMap) {
			if(flowHashMap == null) {
				return;
			}
			
			// Traffic for an email with no entry (not loaded or added via addBean) is dropped.
			flowBean = flowHashMap.get(account);
		}
		
		if(flowBean != null) {
			synchronized(flowBean) {
				// The since-save counter grows with every byte, but the size goes to the Wi-Fi or
				// mobile total according to the network type at commit time.
				flowBean.lastDownloadFlow += size;
				
				if (Mail189App.netTypeIsWIFI) {
					flowBean.downloadFlow += size;
				} else {
					flowBean.downloadFlow_mobile += size;
				}
				
				// Example: with a 102,400-byte threshold, commits of 60,000 then 50,000 reach
				// 110,000, so the counter resets to 0 (the excess is not carried over) and the
				// file is rewritten.
				if(flowBean.lastDownloadFlow >= FLOWDATA_SAVE_THRESHOLD) {
					flowBean.lastDownloadFlow = 0;
					saveFlowData(flowBean);
				}
			}
		}
	}
	
	/**
	 * 累加某个帐号的上传流量数据，单位字节
	 * @param account 帐号邮箱
	 * @param size 大小
	 */
	public synchronized void commitUploadFlow(String account, long size) {
		AccountNetFlow flowBean;
		
		synchronized(flowHashMap) {
			if(flowHashMap == null) {
				return;
			}
			
			flowBean = flowHashMap.get(account);
		}
		
		if(flowBean != null) {
			synchronized(flowBean) {
				// Same accounting as commitDownloadFlow, applied to the upload counters.
				flowBean.lastUploadFlow += size;
				
				if (Mail189App.netTypeIsWIFI) {
					flowBean.uploadFlow += size;
				} else {
					flowBean.uploadFlow_mobile += size;
				}
				
				if(flowBean.lastUploadFlow >= FLOWDATA_SAVE_THRESHOLD) {
					flowBean.lastUploadFlow = 0;
					saveFlowData(flowBean);
				}
			}
		}
	}
	
	/**
	 * 保存数据到本地文件中
	 * @param flowBean
	 */
	public void saveFlowData(AccountNetFlow flowBean) {
		// Callers in this class hold the bean's lock while calling, so the fields written form one
		// consistent snapshot.
		String accountEmail = flowBean.accountEmail;
		
		FileOutputStream outputStream = null;
		
		try {
			File file = new File(flowDataPersistenceDir, accountEmail);
			
			if(!file.exists()) {
				file.createNewFile();
			}
			
			// FileOutputStream truncates the file, so it always holds only the latest record; a
			// failed write can leave it empty, and an empty file is skipped on the next load.
			outputStream = new FileOutputStream(file);
			
			StringBuffer buffer = new StringBuffer(256);
			// The since-save counters and the default account are not written; the default account
			// is looked up again when the file is read.
			buffer.append(accountEmail).append(",").append(Long.toString(flowBean.downloadFlow)).append(",").append(Long.toString(flowBean.uploadFlow))
				.append(",").append(flowBean.accountMain).append(",").append(Long.toString(flowBean.downloadFlow_mobile)).append(",").append(Long.toString(flowBean.uploadFlow_mobile))
				.append(",").append(flowBean.flowStartTime);
			
			outputStream.write(buffer.toString().getBytes("UTF-8"));
			
		} catch (FileNotFoundException e) {
			
		} catch (UnsupportedEncodingException e) {

		} catch (IOException e) {
			
		} finally {
			if(outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 增加一个收集统计数据bean
	 * @param accountEmail 帐号Email
	 */
	public synchronized void addBean(String accountEmail) {
		
		// The main account is looked up only for emails containing "@189"; other addresses get an
		// empty main account.
		if(!TextUtils.isEmpty(accountEmail)) {
			String accountMain = "";
			if(accountEmail != null && accountEmail.contains("@189")){
				accountMain = MsgReportUtil.getMainAccount(mContext, accountEmail);
				accountMain = accountMain == null ? "" : accountMain;
				}
			synchronized(flowHashMap) {
				// An existing entry is left alone, so calling addBean again never resets its
				// counters.
				if(!flowHashMap.containsKey(accountEmail)) {
					AccountNetFlow flowBean = new AccountNetFlow();
					flowBean.accountEmail = accountEmail;
					flowBean.downloadFlow = 0L;
					flowBean.uploadFlow = 0L;
					flowBean.lastDownloadFlow = 0L;
					flowBean.lastUploadFlow = 0L;
					flowBean.downloadFlow_mobile = 0L;
					flowBean.uploadFlow_mobile = 0L;
					flowBean.accountMain = accountMain;
					flowBean.flowStartTime = "19491001";
					String defaultEmail = "";
					try {
						defaultEmail = Preferences.getPreferences(mContext).getDefaultAccount().getEmail();
					} catch (Exception e) {
					}
					flowBean.defaultAccount = defaultEmail;
					flowHashMap.put(accountEmail, flowBean);
				}
			}
		}
	}
	
	/**
	 * 上报流量数据到云端数据库中
	 */	
	@SuppressLint("NewApi")
	public synchronized void reportFlowToDb() throws IOException {
		String defaultAccountemail = null;
		final Preferences prefs = Preferences.getPreferences(mContext);
		Account defaultAccount = prefs.getDefaultAccount();
		if (defaultAccount != null) {
			defaultAccountemail = defaultAccount.getEmail();
		}
		ArrayList<AccountNetFlow> flowDataList;
		synchronized(flowHashMap) {
			// An empty map triggers a reload first; if it is still empty, the method returns
			// without recording a report time.
			if(flowHashMap == null || flowHashMap.size() <= 0) {
				boolean res =	loadFlowData();
				if (!res) return;
			}
			
			//先将数据提出来以释放锁
			flowDataList = new ArrayList<AccountNetFlow>(flowHashMap.size());
			Collection<AccountNetFlow> values = flowHashMap.values();
			flowDataList.addAll(values);
		}
		
		for(AccountNetFlow bean : flowDataList) {
			// The totals are read before reporting, so bytes committed during the report survive
			// the subtraction. Example: 5,000 read, 300 more added meanwhile, success subtracts
			// 5,000 and leaves 300.
			long down_wifi = bean.downloadFlow;
			long up_wifi = bean.uploadFlow;
			long down_mobile = bean.downloadFlow_mobile;
			long up_mobile = bean.uploadFlow_mobile;
			
			synchronized (bean) {
				// Each entry is reported with the current default account, not the one stored when
				// it was loaded.
				if(defaultAccountemail != null && !bean.defaultAccount.equals(defaultAccountemail)){
					bean.defaultAccount = defaultAccountemail;
				}
			}
			
			AccountNetFlow anfBean = null;
			int returnFlag = MessageReportAgent.get().reportAccountFlow(bean);
			// 0 clears both networks, 1 only Wi-Fi, 2 only mobile. REPORT_NO_DATA or any other
			// code keeps the totals and skips the save for that account.
			switch(returnFlag) {
			case REPORT_WIFI_MOBILE:
				synchronized (bean) {
					bean.downloadFlow -= down_wifi;
					bean.uploadFlow -= up_wifi;
					
					bean.downloadFlow_mobile -= down_mobile;
					bean.uploadFlow_mobile -= up_mobile;
					anfBean = bean;
				}
				break;
			case REPORT_ONLY_WIFI:
				synchronized (bean) {
					bean.downloadFlow -= down_wifi;
					bean.uploadFlow -= up_wifi;
					anfBean = bean;
				}
				break;
			case REPORT_ONLY_MOBILE:
				synchronized (bean) {
					bean.downloadFlow_mobile -= down_mobile;
					bean.uploadFlow_mobile -= up_mobile;
					anfBean = bean;
				}
				break;
				
			case REPORT_NO_DATA:
			default:
				continue;
			}
			
			if(anfBean != null) {
				synchronized (anfBean) {
					// Persists the reduced totals so a restart does not report the same bytes
					// again.
					saveFlowData(anfBean);
				}
			}
		}
		
		// Recorded after the loop even when some accounts were not reported.
		FlowReportService.recordLastReportTime(mContext);
	}

	@Override
	public void commitDownloadFlow(long size) {
		// Raw monitor callbacks charge the bytes to Mail189App.currentAccount; with no current
		// account the bytes are dropped.
		if (!TextUtils.isEmpty(Mail189App.currentAccount)) {
			commitDownloadFlow(Mail189App.currentAccount, size);
		}
	}

	@Override
	public void commitUploadFlow(long size) {
		if (!TextUtils.isEmpty(Mail189App.currentAccount)) {
			commitUploadFlow(Mail189App.currentAccount, size);
		}
	}
	
}
