/*
 * Keeps per-account traffic totals in memory, keyed by email. Each record splits into wifi and
 * mobile received and sent bytes. Bytes arrive from ProgressCallback notifications for
 * Mail189App.currentEmail, or from commitFlowChange, which diffs the process's TrafficStats
 * counters against a stored baseline. Records are written one file per email, as a single
 * comma-separated line, under a private AccountFlow directory. A write happens every 100 KiB of
 * new traffic, on flushAll and after settleFlows. settleFlows hands each record to ReportManager
 * and subtracts the reported snapshot according to the returned code. Locking is on the map itself
 * for membership and on each FlowRecord for its counters.
 */
package com.cyrovio.mailapp.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.cn21.android.util.DebugLog;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.ProgressCallback;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.report.model.FlowRecord;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class FlowStatsManager implements ProgressCallback {
    /**
     * This is set only by init, and only when TrafficStats returns non-negative counters for this
     * uid. It gates commitFlowChange and refreshBaseline.
     */
    private boolean trafficEnabled = false;
    private Context context;
    private File flowDir = null;
    /**
     * Membership is guarded by synchronizing on this map. Counter updates on a record are guarded
     * by synchronizing on that record.
     */
    private Map<String, FlowRecord> accountFlows;
    /**
     * These hold the TrafficStats baseline from the last commit or refresh. A value of 0 or less
     * means no baseline yet, and init only fills it in then.
     */
    private long lastTxBytes = 0;
    private long lastRxBytes = 0;

    /**
     * The instance is created eagerly at class initialization. The constructor reads
     * Mail189App.app, so the application object must be set before this class is first touched.
     */
    private static final FlowStatsManager instance = new FlowStatsManager();

    private FlowStatsManager() {
        context = Mail189App.app.getApplicationContext();
        accountFlows = new HashMap<String, FlowRecord>();
        flowDir = context.getDir("AccountFlow", Context.MODE_PRIVATE);
        // Saved files and configured accounts are loaded before init, so the map is populated when
        // report services are enabled.
        refreshAccounts();
        init();
    }

    public static synchronized FlowStatsManager getInstance() {
        return instance;
    }

    @Override
    public void onProgress(long count) {
        // Progress counts are added to the received counters of the current account. Nothing is
        // recorded when there is no current email.
        String currentEmail = Mail189App.currentEmail;
        if (!TextUtils.isEmpty(currentEmail)) {
            addFlowForAccount(currentEmail, count);
        }
    }

    @Override
    public void onFinished(long flow) {
        // Finished counts go to the sent counters through addPendingFlowForAccount.
        String currentEmail = Mail189App.currentEmail;
        if (!TextUtils.isEmpty(currentEmail)) {
            addPendingFlowForAccount(currentEmail, flow);
        }
    }

    public synchronized void addAccount(String email) {
        if (TextUtils.isEmpty(email)) return;
        String reportInfo = "";
        if (email.contains("@189")) {
            reportInfo = NetworkReporter.getReportInfo(context, email);
            if (null == reportInfo) {
                reportInfo = "";
            }
        }
        synchronized (accountFlows) {
            if (!accountFlows.containsKey(email)) {
                FlowRecord fr = new FlowRecord();
                fr.email = email;
                fr.wifiRxBytes = 0;
                fr.wifiTxBytes = 0;
                fr.pendingRxBytes = 0;
                fr.pendingTxBytes = 0;
                fr.mobileRxBytes = 0;
                fr.mobileTxBytes = 0;
                fr.reportInfo = reportInfo;
                fr.date = "19491001";
                String activeEmail = "";
                try {
                    // This falls back to "" if there is no default account or the lookup throws.
                    activeEmail = Preferences.getPreferences(context).getDefaultAccount().getEmail();
                } catch (Exception e) {
                }
                fr.activeEmail = activeEmail;
                accountFlows.put(email, fr);
            }
        }
    }

    public boolean isFlowEnabled() {
        return trafficEnabled;
    }

    public synchronized void addFlowForAccount(String email, long flow) {
        FlowRecord fr = null;
        synchronized (accountFlows) {
            if (accountFlows == null) return;
            fr = accountFlows.get(email);
        }
        if (fr != null) {
            synchronized (fr) {
                // pendingRxBytes only counts toward the save threshold, while the wifi and mobile
                // totals keep growing. For example, three calls of 40000 bytes give 40000, 80000
                // and then 120000 ≥ 102400, so the counter is reset and the record saved.
                fr.pendingRxBytes += flow;
                // The onWifi flag at the moment of the call decides which bucket receives the
                // whole amount.
                if (Mail189App.onWifi) {
                    fr.wifiRxBytes += flow;
                } else {
                    fr.mobileRxBytes += flow;
                }
                if (fr.pendingRxBytes >= 100 * 1024) {
                    fr.pendingRxBytes = 0;
                    saveRecord(fr);
                }
            }
        }
    }

    public synchronized void addPendingFlowForAccount(String email, long flow) {
        FlowRecord fr = null;
        synchronized (accountFlows) {
            if (accountFlows == null) return;
            fr = accountFlows.get(email);
        }
        if (fr != null) {
            synchronized (fr) {
                // This mirrors addFlowForAccount for sent bytes. The 100 KiB threshold on
                // pendingTxBytes triggers a save.
                fr.pendingTxBytes += flow;
                if (Mail189App.onWifi) {
                    fr.wifiTxBytes += flow;
                } else {
                    fr.mobileTxBytes += flow;
                }
                if (fr.pendingTxBytes >= 100 * 1024) {
                    fr.pendingTxBytes = 0;
                    saveRecord(fr);
                }
            }
        }
    }

    /**
     * Overwrites the file named after the email with seven comma-separated fields: email, wifiRx,
     * wifiTx, reportInfo, mobileRx, mobileTx, date. Pending counters and activeEmail are not
     * stored. No field may contain a comma, because loadRecord rejects lines that do not split
     * into exactly seven parts. I/O errors are swallowed.
     */
    public void saveRecord(FlowRecord fr) {
        FileOutputStream fout = null;
        try {
            String email = fr.email;
            File f = new File(flowDir, email);
            if (!f.exists()) f.createNewFile();
            fout = new FileOutputStream(f);
            StringBuffer sb = new StringBuffer(256);
            sb.append(email).append(",")
                    .append(Long.toString(fr.wifiRxBytes)).append(",")
                    .append(Long.toString(fr.wifiTxBytes)).append(",")
                    .append(fr.reportInfo).append(",")
                    .append(Long.toString(fr.mobileRxBytes)).append(",")
                    .append(Long.toString(fr.mobileTxBytes)).append(",")
                    .append(fr.date);
            fout.write(sb.toString().getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } finally {
            if (null != fout) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reads the whole file and rebuilds a record from it. The result is null for a missing or
     * empty file, or for a line without exactly seven fields.
     */
    private FlowRecord loadRecord(File f) {
        FileInputStream fin = null;
        ByteArrayBuffer bab = null;
        try {
            if (f.exists()) {
                fin = new FileInputStream(f);
                byte[] buffer = new byte[256];
                int len = 0;
                bab = new ByteArrayBuffer(256);
                // The loop stops when read returns -1 at end of file.
                while ((len = fin.read(buffer)) >= 0) {
                    bab.append(buffer, 0, len);
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (null != fin) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        FlowRecord fr = new FlowRecord();
        if (null == bab || bab.isEmpty()) {
            return null;
        }
        String content = null;
        String email = "";
        String activeEmail = null;
        String reportInfo = "";
        long wifiRx = 0;
        long wifiTx = 0;
        long mobileRx = 0;
        long mobileTx = 0;
        String date = "";
        try {
            content = new String(bab.toByteArray(), "UTF-8");
            // For whitespace-only content this block is skipped, and the returned record has an
            // empty email and zero counters.
            if (null != content && !content.equals("") && content.trim().length() > 0) {
                String[] fields = content.split(",");
                if (fields.length != 7) {
                    return null;
                }
                wifiRx = Long.parseLong(fields[1].trim());
                wifiTx = Long.parseLong(fields[2].trim());
                email = fields[0].trim();
                reportInfo = fields[3].trim();
                mobileRx = Long.parseLong(fields[4].trim());
                mobileTx = Long.parseLong(fields[5].trim());
                date = fields[6].trim();

                // When the stored report info is empty, it is fetched again so a record saved
                // without it gets filled in.
                if (TextUtils.isEmpty(reportInfo)) {
                    if (null != email) {
                        reportInfo = NetworkReporter.getReportInfo(context, email);
                        if (null == reportInfo) {
                            reportInfo = "";
                        }
                    }
                }
            }

            fr.wifiRxBytes = wifiRx;
            fr.wifiTxBytes = wifiTx;
            fr.pendingRxBytes = 0;
            fr.pendingTxBytes = 0;
            fr.email = email;
            fr.mobileRxBytes = mobileRx;
            fr.mobileTxBytes = mobileTx;
            fr.reportInfo = reportInfo;
            fr.date = date;
            // activeEmail is taken from the current default account, not from the file, and is ""
            // if that lookup fails.
            String defaultEmail = "";
            try {
                defaultEmail = Preferences.getPreferences(context)
                        .getDefaultAccount().getEmail();
                activeEmail = defaultEmail;
            } catch (Exception e) {
                activeEmail = defaultEmail;
            }
            fr.activeEmail = activeEmail;
            return fr;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return fr;
    }

    /**
     * Merges saved files first and then configured accounts, so a saved record wins over a fresh
     * zeroed one for the same email. Returns whether the map holds any record afterwards. The map
     * lock is held across all file reads.
     */
    public boolean refreshAccounts() {
        synchronized (accountFlows) {
            File[] children = flowDir.listFiles();
            if (children != null && children.length > 0) {
                for (File f : children) {
                    FlowRecord fr = loadRecord(f);
                    if (null != fr) {
                        if (!accountFlows.containsKey(fr.email)) {
                            accountFlows.put(fr.email, fr);
                        }
                    }
                }
            }
            Account[] accounts = Preferences.getPreferences(context).getAccounts();
            if (accounts != null && accounts.length > 0) {
                for (Account ac : accounts) {
                    if (!accountFlows.containsKey(ac.getEmail())) {
                        FlowRecord fr = new FlowRecord();
                        fr.email = ac.getEmail();
                        String reportInfo = NetworkReporter.getReportInfo(context, ac.getEmail());
                        if (reportInfo == null) {
                            reportInfo = "";
                        }
                        fr.reportInfo = reportInfo;
                        fr.wifiRxBytes = 0;
                        fr.pendingRxBytes = 0;
                        fr.wifiTxBytes = 0;
                        fr.pendingTxBytes = 0;
                        fr.mobileRxBytes = 0;
                        fr.mobileTxBytes = 0;
                        fr.date = "19491001";
                        String activeEmail = "";
                        try {
                            activeEmail = Preferences.getPreferences(context)
                                    .getDefaultAccount().getEmail();
                        } catch (Exception e) {
                        }
                        fr.activeEmail = activeEmail;
                        accountFlows.put(fr.email, fr);
                    }
                }
                if (accountFlows.isEmpty()) {
                    return false;
                } else {
                    return true;
                }
            }
            if (!accountFlows.isEmpty()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Initialize the statistics we use.
     */
	@SuppressLint("NewApi")
    public void init() {
        // Support is re-checked on every call; TrafficStats reports -1 where unsupported. A
        // baseline already set is kept, so calling init again does not lose uncommitted traffic.
        synchronized (this) {
            trafficEnabled = false;
            if (Build.VERSION.SDK_INT >= 8) {
                final int uid = Process.myUid();
                final long tx = TrafficStats.getUidTxBytes(uid);
                final long rx = TrafficStats.getUidRxBytes(uid);
                if (tx < 0 || rx < 0) {
                } else {
                    trafficEnabled = true;
                    if (lastTxBytes <= 0) lastTxBytes = tx;
                    if (lastRxBytes <= 0) lastRxBytes = rx;
                }
            }
            if (accountFlows == null) {
                accountFlows = new HashMap<String, FlowRecord>();
            }
        }
        // This runs after the lock is released. flushAll later disables report services again.
        Mail189App.setReportServicesEnabled(context, true);
    }

    /**
     * Values are copied under the map lock, and each save then happens under only that record's
     * lock. No file I/O is done while the map is locked.
     */
    public void flushAll() {
        List<FlowRecord> records = null;
        synchronized (accountFlows) {
            if (accountFlows != null && !accountFlows.isEmpty()) {
                records = new ArrayList<FlowRecord>(accountFlows.size());
                records.addAll(accountFlows.values());
            }
        }
        if (null != records) {
            for (FlowRecord fr : records) {
                synchronized (fr) {
                    saveRecord(fr);
                }
            }
        }
        Mail189App.setReportServicesEnabled(context, false);
    }

    /**
     * Adds the traffic since the last baseline to the given account and moves the baseline.
     */
    @SuppressLint({ "NewApi", "NewApi" })
    public boolean commitFlowChange(String currentEmail) {
        boolean ret = false;
        DebugLog.logDebug("flowcheck", "commitLastAppFlowChange");
        if (trafficEnabled) {
            final int uid = Process.myUid();

            long txDif = 0;
            long rxDiff = 0;

            // Reading the counters and moving the baseline happen under one lock, so two
            // concurrent commits cannot both count the same bytes.
            synchronized (this) {
                final long tx = TrafficStats.getUidTxBytes(uid);
                final long rx = TrafficStats.getUidRxBytes(uid);
                txDif = tx - lastTxBytes;
                rxDiff = rx - lastRxBytes;
                lastTxBytes = tx;
                lastRxBytes = rx;
            }
            // For example, a baseline tx of 1000 and a current value of 1500 add 500 sent bytes. A
            // negative difference, after a counter reset, is dropped, but the baseline still
            // moves.
            if (txDif > 0) addPendingFlowForAccount(currentEmail, txDif);
            if (rxDiff > 0) addFlowForAccount(currentEmail, rxDiff);
            ret = true;
        }
        return ret;
    }

	@SuppressLint({ "NewApi", "NewApi" })
    public boolean refreshBaseline() {
        boolean ret = false;
        if (trafficEnabled) {
            final int uid = Process.myUid();

            synchronized (this) {
                final long tx = TrafficStats.getUidTxBytes(uid);
                final long rx = TrafficStats.getUidRxBytes(uid);
                lastTxBytes = tx;
                lastRxBytes = rx;
            }
            ret = true;
        }
        return ret;
    }

    @SuppressLint({ "NewApi", "NewApi" })
    public synchronized void settleFlows() {
        Account defaultAc = Preferences.getPreferences(context).getDefaultAccount();
        String activeEmail = null;
        if (null != defaultAc) {
            activeEmail = defaultAc.getEmail();
        }

        List<FlowRecord> tmpList = null;
        synchronized (accountFlows) {
            if (accountFlows != null && accountFlows.size() > 0) {
            } else {
                if (!refreshAccounts()) {
                    return;
                }
            }
            tmpList = new ArrayList<FlowRecord>(accountFlows.size());
            tmpList.addAll(accountFlows.values());
        }
        for (FlowRecord fr : tmpList) {
            long ohWifiRx = fr.wifiRxBytes;
            long ohWifiTx = fr.wifiTxBytes;
            long ohMobileRx = fr.mobileRxBytes;
            long ohMobileTx = fr.mobileTxBytes;
            synchronized (fr) {
                if (null != activeEmail && !fr.activeEmail.equals(activeEmail)) {
                    fr.activeEmail = activeEmail;
                }
            }

            // Subtract the snapshot of the counters the report manager has taken over
            switch (ReportManager.getInstance().reportAccountFlow(fr)) {
                // Code 0 clears all four snapshot counters, 1 only the wifi pair and 2 only the
                // mobile pair.
                case 0:
                    synchronized (fr) {
                        fr.wifiRxBytes -= ohWifiRx;
                        fr.wifiTxBytes -= ohWifiTx;
                        fr.mobileRxBytes -= ohMobileRx;
                        fr.mobileTxBytes -= ohMobileTx;
                    }
                    break;
                case 1:
                    synchronized (fr) {
                        fr.wifiRxBytes -= ohWifiRx;
                        fr.wifiTxBytes -= ohWifiTx;
                    }
                    break;
                case 2:
                    synchronized (fr) {
                        fr.mobileRxBytes -= ohMobileRx;
                        fr.mobileTxBytes -= ohMobileTx;
                    }
                    break;
                // Code 3 and any other code leave the counters unchanged and skip the save for
                // this record.
                case 3:
                    fr = null;
                    break;
                default:
                    fr = null;
                    break;
            }
            if (null != fr) {
                synchronized (fr) {
                    saveRecord(fr);
                }
            }
        }
        // The report time is recorded even when some records were skipped.
        FlowReportService.recordLastReportTime(context);
    }

}
