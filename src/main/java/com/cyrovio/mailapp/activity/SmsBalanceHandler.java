/*
 * Runs on the SMS sending screen's thread and turns numbered messages into screen updates: quota
 * lookup progress, restoring or replacing the quota text, and clearing the message box. When new
 * quota text arrives it compares the free-SMS quotas held in SendSmsTask with the recipients given
 * at construction and, if a needed quota is 0, builds a dialog offering the phone's own SMS app.
 * The activity's sendPending flag, set in the constructor and cleared after the first check, lets
 * only that first check offer the dialog unless the flag is set again.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cn21.android.utils.SendSmsTask;

public class SmsBalanceHandler extends Handler {
    /**
     * Recipients with every separator removed, used as the smsto address if the user switches to
     * the system SMS app; stays "" when none are given.
     */
    String recipients = "";
    String smsBody = "";
    /**
     * The separate numbers from the constructor's split, checked one by one for the quota kind
     * each needs.
     */
    private String[] recipientNumbers = new String[0];
    final SendingSmsActivity activity;

    public SmsBalanceHandler(SendingSmsActivity activity, final String recipients, final String smsBody) {
        this.activity = activity;
        this.activity.sendPending = true;

        if (!TextUtils.isEmpty(recipients)) {
            // Strips ASCII and full-width commas and semicolons, e.g. "13312345678；" becomes
            // "13312345678". Several numbers end up joined into one string, so the separate
            // numbers are kept in recipientNumbers for the quota check.
            this.recipientNumbers = recipients.split("；|，|,|;");
            this.recipients = recipients.replaceAll("；|，|,|;", "");
        }
        this.smsBody = smsBody;
    }

    private void checkSmsBalance() {
        // Opening from a notification cancels the check, so no dialog is offered then.
        if (activity.fromNotification) {
            activity.sendPending = false;
        }

        if (activity.sendPending) {
            String content = "";
            boolean dialog_show = false;
            // With no recipients, the daily count is checked first, then the same-network and
            // cross-network monthly quotas; the first one found at 0 picks the message.
            if (TextUtils.isEmpty(recipients)) {
                if (SendSmsTask.unsetHistoryId == 0) {
                    content = "您今天可发送的短信条数为0，是否使用手机自带写短信功能？";
                    dialog_show = true;
                } else if (SendSmsTask.sameNetworkQuota == 0) {
                    content = "您本月的同网可发送的短信条数为0，是否使用手机自带写短信功能？";
                    dialog_show = true;
                } else if (SendSmsTask.crossNetworkQuota == 0) {
                    content = "您本月的异网可发送的短信条数为0，是否使用手机自带写短信功能？";
                    dialog_show = true;
                }
            } else {
                // With recipients, a daily count of 0 still wins; otherwise only the quota kinds
                // the numbers actually need are checked.
                if (SendSmsTask.unsetHistoryId == 0) {
                    content = "您今天可发送的短信条数为0，是否使用手机自带写短信功能？";
                    dialog_show = true;
                } else {
                    boolean anySame = false;
                    boolean anyCross = false;
                    for (String number : recipientNumbers) {
                        // Blank pieces, such as the one after a trailing "；", are skipped so they
                        // count as neither kind.
                        String trimmed = number.trim();
                        if (trimmed.length() == 0) {
                            continue;
                        }
                        // matches() needs the whole text to fit: one of the five listed prefixes
                        // followed by exactly eight digits, 11 digits in all. "13312345678" counts
                        // as same-network; "13812345678" or "+8613312345678" counts as
                        // cross-network.
                        if (trimmed.matches("^(133|153|180|181|189){1}[0-9]{8}")) {
                            anySame = true;
                        } else {
                            anyCross = true;
                        }
                    }
                    // Example: "13312345678;13812345678" sets both flags; with sameNetworkQuota 0
                    // the same-network message is chosen even if the cross-network quota is also
                    // 0, since only one message is shown.
                    if (anySame && SendSmsTask.sameNetworkQuota == 0) {
                        content = "您本月的同网可发送的短信条数为0，是否使用手机自带写短信功能？";
                        dialog_show = true;
                    } else if (anyCross && SendSmsTask.crossNetworkQuota == 0) {
                        content = "您本月的异网可发送的短信条数为0，是否使用手机自带写短信功能？";
                        dialog_show = true;
                    }
                }
            }

            if (dialog_show) {
                // SmsSendConfirmListener gets this handler so its confirm action can read
                // recipients and smsBody.
                Dialog dialog = CloudDialogs.createMultiDialog(activity, "提示", content, "确定", "取消", new SmsSendConfirmListener(this));
                // The back key may close the dialog, but a touch outside it does not.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
            }
        }
        // Cleared on every path, so later quota updates change the text without checking again.
        activity.sendPending = false;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only msg.what values 1 to 5 are handled; any other value just reaches the base Handler.
        switch (msg.what) {
            case 1: // quota query started
                // The loading text is set only while the description is empty, so a quota text
                // already on screen is not replaced by it.
                if (TextUtils.isEmpty(activity.description.getText())) {
                    activity.quotaProgress.setVisibility(View.VISIBLE);
                    activity.description.setText("正在获取免费短信额度...");
                }
                break;
            case 2: // quota query finished
                activity.quotaProgress.setVisibility(View.GONE);
                break;
            case 3: // restore the last quota text
                if (!TextUtils.isEmpty(activity.lastRecipients)) {
                    activity.description.setText(activity.lastRecipients);
                } else {
                    activity.description.setText("");
                }
                break;
            case 4: // new quota text received
                // obj must be a String here, or the cast throws ClassCastException.
                String numbers = (String) msg.obj;

                activity.lastRecipients = numbers;
                activity.description.setText(activity.lastRecipients);
                checkSmsBalance();
                break;
            case 5: // clear the message input
                activity.smsBodyInput.setText("");
                activity.smsBodyInput.requestFocus();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
