/*
 * Fetches the account's tariff information and package usage and fills the tariff screen with
 * them. onPreExecute registers the task and shows a progress dialog whose back key aborts the
 * screen; doInBackground runs the fee query and, only if it succeeds, the package query, returning
 * a TariffQueryResult or null. onPostExecute dismisses the dialog, which unregisters the task,
 * then fills the success view from the result or shows the fail view. QueryLinkSpan starts each
 * run.
 */
package com.cyrovio.mailapp.activity;

import android.app.ProgressDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.tariffpackage.GprsAndTariffInfo;
import com.cyrovio.mailapp.tariffpackage.PackageUsage;
import com.cyrovio.mailapp.tariffpackage.TariffPackageApi;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

class TariffQueryTask extends RegisteredTask<Void, Void, TariffQueryResult> {
    final TariffPackageActivity activity;
    private ProgressDialog progressDialog = null;

    public TariffQueryTask(TariffPackageActivity activity, TaskRegistry registry) {
        super(registry);
        this.activity = activity;
    }

    @Override
    protected TariffQueryResult doInBackground(Void... params) {
        // Stays null on every failure path (no network, a code other than "0000", a null parse
        // result or any exception), which makes onPostExecute show the fail view.
        TariffQueryResult result = null;
        try {
            // Without an active network no request is made; the toast goes through runOnUiThread
            // because this method runs on a background thread.
            if (NetworkReporter.getActiveNetworkInfo2(activity.getApplicationContext()) == null) {
                activity.runOnUiThread(new NetworkErrorToast(this));
            } else {
                TariffPackageApi api = new TariffPackageApi(activity);

                // Both queries send the same report info, built from the context and the account's
                // email address.
                InputStream feesQueryInputStream = api.queryFees(
                  NetworkReporter.getReportInfo(
                    activity.getApplicationContext(), activity.account.getEmail()));
                GprsAndTariffInfo tariffInfo;
                try {
                    tariffInfo = activity.parseTariffInfo(feesQueryInputStream);
                } finally {
                    feesQueryInputStream.close();
                }

                // The package query runs only after the fee reply reports "0000". A null result
                // code throws NullPointerException, which the last catch turns into a null result.
                if ((tariffInfo != null) && tariffInfo.getResCode().equals("0000")) {
                    InputStream packageQueryInputStream = api.queryPackage(
                      NetworkReporter.getReportInfo(
                        activity.getApplicationContext(), activity.account.getEmail()));
                    PackageUsage packageUsage;
                    try {
                        packageUsage = activity.parsePackageUsage(packageQueryInputStream);
                    } finally {
                        if (packageQueryInputStream != null) {
                            packageQueryInputStream.close();
                        }
                    }

                    // Both replies must parse to non-null objects with code "0000" before a result
                    // is built.
                    if ((packageUsage != null) && packageUsage.getResCode().equals("0000")) {
                        result = new TariffQueryResult(activity);
                        result.setTariffInfo(tariffInfo);
                        result.setPackageUsage(packageUsage);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        // Registration happens on the UI thread before the background work; QueryDismissListener
        // undoes it when the dialog closes.
        activity.taskRegistry.register(this);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在查询，请稍候…");
        progressDialog.setOnDismissListener(new QueryDismissListener(this));
        // While the query runs, the back key dismisses the dialog, calls onCancelled and finishes
        // the activity.
        progressDialog.setOnKeyListener(new QueryKeyListener(this));
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(TariffQueryResult result) {
        // Dismissing fires QueryDismissListener, so the task is unregistered before the views
        // change.
        progressDialog.dismiss();

        if (result == null) {
            activity.failView.setVisibility(View.VISIBLE);
            activity.successView.setVisibility(View.GONE);
        } else {
            GprsAndTariffInfo tariffInfo = result.getTariffInfo();
            PackageUsage usage = result.getPackageUsage();
            
            String usedFlow = tariffInfo.getUsedFlow();
            String totalFlow = tariffInfo.getTotalFlow();
            // When a value cannot be parsed, its raw text is shown in place of the unit
            String realFlow = "";
            String realFlowUnit = usedFlow;
            String fixFlow = "";
            String fixFlowUnit = totalFlow;
            float realF = 0;
            // totalF starts at 1, so an unparsed total never divides by zero.
            float totalF = 1;
            
            try {
                // Example: "120.5MB" gives realFlow "120.5", realF 120.5 and unit "MB"; "1.2GB"
                // has no "MB", so realFlow stays "" and the raw "1.2GB" stands in the unit slot.
                if (!TextUtils.isEmpty(usedFlow) && usedFlow.contains("MB")) {
                    realFlow = usedFlow.substring(0, usedFlow.indexOf("MB"));
                    // If parsing fails, the catch resets the number while realFlowUnit keeps the
                    // raw text, because "MB" is assigned only after a successful parse.
                    realF = Float.parseFloat(realFlow);
                    realFlowUnit = "MB";
                }
            } catch (NumberFormatException e) {
                realFlow = "";
                realF = 0f;
            }

            try {
                if (!TextUtils.isEmpty(totalFlow) && totalFlow.contains("MB")) {
                    fixFlow = totalFlow.substring(0, totalFlow.indexOf("MB"));
                    totalF = Float.parseFloat(fixFlow);
                    fixFlowUnit = "MB";
                }
            } catch (NumberFormatException e) {
                fixFlow = "";
                totalF = 1f;
            }
            
            String realTime = tariffInfo.getRealTime();
            String balance = tariffInfo.getBalance();

            String realTimeYuan = "";
            String realTimeYuanUnit = realTime;
            String balanceYuan = "";
            String balanceYuanUnit = balance;
            try {
                if (!TextUtils.isEmpty(realTime)) {
                    // Example: "12.50元" gives "12.50" and unit "元"; "12.50" without "元" is taken
                    // whole and still gets "元".
                    int index = realTime.indexOf("元");
                    if (index != -1) {
                        realTimeYuan = realTime.substring(0, index);
                    } else {
                        realTimeYuan = realTime;
                    }
                    // The parsed value is discarded; the call only checks that the text is a
                    // number, and on failure the catch empties the number and leaves the raw text
                    // as the unit.
                    Float.parseFloat(realTimeYuan);
                    realTimeYuanUnit = "元";
                }
            } catch (NumberFormatException e) {
                realTimeYuan = "";
            }

            try {
                if (!TextUtils.isEmpty(balance)) {
                    int index = balance.indexOf("元");
                    if (index != -1) {
                        balanceYuan = balance.substring(0, index);
                    } else {
                        balanceYuan = balance;
                    }
                    // Same number check as for realTime, applied to the balance.
                    Float.parseFloat(balanceYuan);
                    balanceYuanUnit = "元";
                }
            } catch (NumberFormatException e) {
                balanceYuan = "";
            }
            
            // The resource format receives the used number, used unit, total number and total unit
            // in that order, and the formatted text is read as HTML.
            activity.gprsFlowMessage = activity.getResources().getString(R.string.gprs_flow_message);
            activity.gprsFlowMessage = String.format(activity.gprsFlowMessage, realFlow, realFlowUnit, fixFlow, fixFlowUnit);
            activity.gprsFlowText.setText(Html.fromHtml(activity.gprsFlowMessage));
            
            activity.callCreditMessage = activity.getResources().getString(R.string.call_credit_message);
            // The call-credit format receives the real-time charge and its unit, then the balance
            // and its unit, and is likewise read as HTML.
            activity.callCreditMessage = String.format(activity.callCreditMessage, realTimeYuan, realTimeYuanUnit, balanceYuan, balanceYuanUnit);
            activity.callCreditText.setText(Html.fromHtml(activity.callCreditMessage));
            
            // Example: 120.5MB used of 500MB gives round(24.1) = 24. A total of "0MB" makes the
            // division infinite or NaN, which Math.round turns into Integer.MAX_VALUE or 0.
            int value = Math.round(100f * realF / totalF);
            activity.gprsFlowBar.setProgress(value);
            activity.successView.setVisibility(View.VISIBLE);
            activity.failView.setVisibility(View.GONE);

            String item = usage.getItem();

            // The package detail goes into the text that DetailToggleClickListener shows and
            // hides.
            activity.queryDetailText.setText(item);
        }
        super.onPostExecute(result);
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
    }
}
