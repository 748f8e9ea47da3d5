/*
 * Fetches the SMS quota for one sending account on a background thread and reports it to the
 * sending screen's handler. onPreExecute zeroes three static counters in SendSmsAsyncFramework.
 * doInBackground fills them from the service's quota list and returns either a summary string or
 * "fail" / "fail:<code>". onPostExecute turns that result into handler messages or an error text
 * shown through ErrorCodeUtil. The worker thread and cancel() share the SmsService in mService, so
 * both touch it only under the instance lock.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.cn21.android.util.AutoCancelController;
import com.cn21.android.util.AutoCancelFramework;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.model.QuotaInfo;
import com.cn21.sms.telecom.exception.SmsException;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.melletix.k9.Account;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

public class GetQuotaAsyncFramework extends AutoCancelFramework<Void, Void, String> {

    /**
     * Counts attempts within one run; each retry recurses into doInBackground, which increments
     * it, and the retry limits below compare against it.
     */
    private int connectTimes = 0;
    private Context mContext = null;
    private Account mAccount = null;
    private String mSendAccount = null;
    private SmsService mService;
    private AutoCancelController mAutoCancelController = null;

    public GetQuotaAsyncFramework(AutoCancelController autoCancelController, Context context, Account account, String sendAccount) {
        super(autoCancelController);
        // Registering with the controller lets it call cancel() on this task; the finally block in
        // doInBackground removes it again.
        mAutoCancelController = autoCancelController;
        if (mAutoCancelController != null) {
            mAutoCancelController.add(this);
        }
        this.mContext = context;
        this.mAccount = account;
        this.mSendAccount = sendAccount;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (SendingSmsActivity.smsDraft != null) {
            SendingSmsActivity.smsDraft.sendEmptyMessage(1);
        }
        // The counters are static and doInBackground adds to them with +=, so they must start at
        // zero here or balances from an earlier run would be added again.
        SendSmsAsyncFramework.different_network_amount = SendSmsAsyncFramework.network_amount = SendSmsAsyncFramework.today_amount = 0;
        connectTimes = 0;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Releases any service left from a previous attempt, so a retry always starts with a
        // freshly obtained one.
        synchronized (GetQuotaAsyncFramework.this) {
            if (mService != null) {
                SmsServiceFactory.getInstance().releaseService(mService);
            }
            mService = null;
        }
        try {
            connectTimes++;
            mService = SmsServiceFactory.getInstance().obtainService(mSendAccount);
            List<QuotaInfo> quotaInfos = mService.getQuota(System.currentTimeMillis());
            int total = 0;
            // Balances are summed for the type codes in each of the first two groups. For "03" the
            // values are assigned instead, so with several such entries the last one wins, and
            // with none both today's count and the total stay 0.
            for (int i = 0; i < quotaInfos.size(); i++) {
                String accountType = quotaInfos.get(i).mAccountType;
                if (("01").equals(accountType) || ("04").equals(accountType)
                        || ("06").equals(accountType)) {
                    SendSmsAsyncFramework.network_amount = SendSmsAsyncFramework.network_amount
                            + quotaInfos.get(i).mBalance;
                } else if (("02").equals(accountType) || ("05").equals(accountType)
                        || ("07").equals(accountType)) {
                    SendSmsAsyncFramework.different_network_amount = SendSmsAsyncFramework.different_network_amount
                            + quotaInfos.get(i).mBalance;
                } else if (("03").equals(accountType)) {
                    SendSmsAsyncFramework.today_amount = quotaInfos.get(i).mBalance;
                    total = quotaInfos.get(i).mQuota;
                }
            }
            // Reports the two monthly sums, then today's balance over the "03" entry's quota,
            // followed by SendingSmsActivity.accountQuota.
            return "本月还能发送:同网" + SendSmsAsyncFramework.network_amount
                    + "条 异网" + SendSmsAsyncFramework.different_network_amount + "条 | 今日还能发送:" + SendSmsAsyncFramework.today_amount + "条/共" + total
                    + "条" + SendingSmsActivity.accountQuota;
        } catch (SmsException e) {
            e.printStackTrace();
            return "fail:" + e.getErrorCode();
        } catch (SocketTimeoutException e) {
            // Timeouts allow two attempts in total: the first timeout sees connectTimes 1 and
            // retries, the second sees 2 and returns "fail".
            return connectTimes < 2 ? doInBackground() : "fail";

        } catch (SocketException e) {
            String msg = e.getMessage();

            // A refused-connection message is reported at once as error code -404 without any
            // retry.
            if (!TextUtils.isEmpty(msg) && msg.contains("Connection to http://")
                    && msg.contains(" refused")) {
                return "fail:-404";
            }

            // Other socket errors allow three attempts: the recursion stops once connectTimes
            // reaches 3.
            return connectTimes < 3 ? doInBackground() : "fail";

        } catch (IOException e) {
            return connectTimes < 3 ? doInBackground() : "fail";

        } catch (Exception e) {
            String result = connectTimes < 3 ? doInBackground() : "fail";
            e.printStackTrace();

            return result;

        } finally {
            // Each nested retry runs this block too, so the counter is cleared and the service
            // released as every level returns.
            connectTimes = 0;

            // Uses the same lock as cancel(), so cancel never runs on a service that is
            // being released here.
            synchronized (GetQuotaAsyncFramework.this) {
                if (mService != null) {
                    SmsServiceFactory.getInstance().releaseService(mService);
                    mService = null;
                }
                if (mAutoCancelController != null) {
                    mAutoCancelController.remove(this);
                }
            }
        }
    }

    @Override
    public void cancel() {
        // Besides the base cancellation, this aborts the request of the service currently in use,
        // if any.
        super.cancel();
        synchronized (GetQuotaAsyncFramework.this) {
            if (mService != null) {
                mService.cancel();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (SendingSmsActivity.smsDraft != null) {
            SendingSmsActivity.smsDraft.sendEmptyMessage(2);
        }
        // Failure results have the form "fail" or "fail:<code>"; "fail:-404" parses to -404, while
        // plain "fail" keeps the default -1.
        if (result.contains("fail")) {
            cancel();
            int errorCode = -1;
            String[] temp = result.split(":");
            if (temp.length > 1) {
                errorCode = Integer.parseInt(temp[1]);
            }
            ErrorCodeUtil.showErrorText(mContext, errorCode, "网络连接失败，请稍后再试", true);
            if (SendingSmsActivity.smsDraft != null) {
                SendingSmsActivity.smsDraft.sendEmptyMessage(3);
            }
        } else {
            if (SendingSmsActivity.smsDraft != null) {
                // On success the summary string travels to the handler as the message object, with
                // what set to 4.
                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                SendingSmsActivity.smsDraft.sendMessage(msg);
            }
        }
        cancel();
    }
}
