/*
 * Lists promotion items as rows with a title, a description with an optional inline link, and an
 * action button whose behaviour depends on the item type: send an SMS, send an email, check in
 * through a network request, or open a web page. The constructor registers an SMS-sent broadcast
 * receiver and a mail listener, and unRegisterReceiver must be called to remove both. Email and
 * check-in work run as tasks held in mAutoCancelCtrl. Their outcomes reach the user as toasts from
 * the SMS receiver, the mail listener callbacks or the check-in task's onPostExecute.
 */
package com.cyrovio.mailapp.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cn21.android.util.AsyncFramework;
import com.cn21.android.util.AutoCancelController;
import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.MsgReportUtil;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.WebPageActivity;
import com.cyrovio.mailapp.businessact.PromotionAgent;
import com.cyrovio.mailapp.businessact.data.PromotionItem;
import com.cyrovio.mailapp.businessact.data.PromotionItemList;
import com.melletix.k9.Account;
import com.melletix.k9.Identity;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.helper.HtmlConverter;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeBodyPart;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.MimeMultipart;
import com.melletix.k9.mail.internet.TextBody;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

public class PromotionAdapter extends BaseAdapter {

    /**
     * May be null, or may hold a null item list; getCount and getItem then report an empty list.
     */
    private PromotionItemList mEventBeans = null;
    private Activity mActivity = null;

    /**
     * Serves both as the action of the broadcast sent after each SMS part and as the filter of the
     * receiver registered in the constructor.
     */
    private final String SENT_SMS_ACTION = "SENT_SMS_ACTION";

    /**
     * Holds the email and check-in tasks started from row buttons. Both task classes remove
     * themselves in onPostExecute, and the check-in task also removes itself on cancel.
     */
    private AutoCancelController mAutoCancelCtrl = new AutoCancelController();

    private Account mAccount = null;

    public PromotionAdapter(Activity activity, PromotionItemList eventBeans, Account account) {
        mActivity = activity;
        mEventBeans = eventBeans;
        mAccount = account;
        // 注册接收处理短信发送
        mActivity.registerReceiver(sendSMS, new IntentFilter(SENT_SMS_ACTION));

        // 注册邮件监听器
        MessagingController mcontrollerInstance = MessagingController.getInstance(Mail189App.app);
        // The listener stays registered on the shared controller until unRegisterReceiver runs, so
        // each constructed adapter needs a matching call.
        mcontrollerInstance.addListener(mMessageListener);
    }

    public void unRegisterReceiver() {
        mActivity.unregisterReceiver(sendSMS);

        // 注销邮件监听器
        MessagingController mcontrollerInstance = MessagingController.getInstance(mActivity.getApplication());
        mcontrollerInstance.removeListener(mMessageListener);
    }

    @Override
    public int getCount() {
        return (mEventBeans != null && mEventBeans.items != null) ? mEventBeans.items.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return (mEventBeans != null && mEventBeans.items != null) ? mEventBeans.items.get(index) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHodler holder = null;
        // A recycled row already carries its holder in its tag, so the view lookups happen only
        // when a row is first inflated.
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.mail_event_item_layout, null);
            holder = new ViewHodler();
            holder.provinces = (TextView) view.findViewById(R.id.mail_server_tips_provinces);
            holder.description = (TextView) view.findViewById(R.id.mail_event_detail);
            holder.join = (Button) view.findViewById(R.id.mail_event_join);

            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();
        }

        final PromotionItem item = (PromotionItem) getItem(index);
        if (item != null) {
            // Example: province A and subject B give "A：B" with a full-width colon; an empty
            // province leaves just the subject.
            String subject = item.province + "：" + item.subject;

            if (TextUtils.isEmpty(item.province))
                subject = item.subject;

            holder.provinces.setText(subject);

            // 设置文字连接
            setUrlSpan(holder, item);

            // 设置点击事件
            setEventFromType(holder, item);

            // 签到按钮状态
            if (item.status == 1 && item.type == 3) {
                // This runs after setEventFromType because setting a click listener makes the
                // button clickable again. A checked-in item (type 3, status 1, set by
                // JoinActivitiesTast on success) gets a fixed label and takes no clicks.
                holder.join.setText("今日已签到");
                holder.join.setClickable(false);
            } else {
                // Every other case restores the item's own label and clickability, which a
                // recycled row may have lost.
                holder.join.setText(item.actionMsg);
                holder.join.setClickable(true);
            }
        }

        return view;
    }

    /**
     * 设置文字链接
     *
     * @param holder
     * @param item
     */
    private void setUrlSpan(ViewHodler holder, PromotionItem item) {
        // The description must not be null. Trimming it first lets the pattern's end anchor see a
        // trailing bracket.
        String description = item.description.trim();

        // 从后台获取的数据[]中的为超级链接
        Pattern pattern = Pattern.compile("(.*)\\[(.*)\\]$");
        // The greedy first group takes everything up to the last "[", so "Get data [Details]"
        // yields Details, and in "a [x] b [y]" only y counts.
        Matcher m = pattern.matcher(description);

        // Used when no bracket is found; the text then holds no "[" + linkTxt + "]", so it is
        // shown unchanged.
        String linkTxt = "查看详情";
        // 获取[]中的值
        if (m.find())
            linkTxt = m.group(m.groupCount());

        // Without a URL, or for web-page items whose button opens the URL, the bracketed part is
        // removed and the rest is shown as plain text.
        if (TextUtils.isEmpty(item.detailUrl) || item.type == 4) {
            description = description.replace("[" + linkTxt + "]", "");
            holder.description.setText(description);
        } else {
            // LinkMovementMethod lets taps on a URLSpan in this text open its link.
            holder.description.setMovementMethod(LinkMovementMethod.getInstance());
            if (TextUtils.isEmpty(description) || !description.contains("[" + linkTxt + "]")) {
                holder.description.setText(description);
            } else {
                description = description.replace("[" + linkTxt + "]", "");

                // The link text moves to the end: "Get data [Details]" becomes "Get data Details"
                // with start 9 and end 16, so the spans cover just "Details".
                SpannableString sp = new SpannableString(description + linkTxt);
                int start = description.length();
                int end = sp.toString().length();

                if (!TextUtils.isEmpty(item.detailUrl))
                    sp.setSpan(new URLSpan(item.detailUrl), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                sp.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.description.setText(sp);
            }
        }
    }

    /**
     * 设置点击事件
     *
     * @param holder
     * @param item
     */
    @SuppressWarnings("deprecation")
	private void setEventFromType(ViewHodler holder, final PromotionItem item) {
        // item.type selects the action: 1 sends an SMS, 2 an email, 3 checks in, 4 opens a web
        // page. Any other type clears the listener, so a recycled row drops the previous item's
        // action.
        switch (item.type) {
            case 1:
                // 发送短信参与
                holder.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String smsContent = item.submitContent;
                        // submitAddress must be non-null. It is the SMS recipient here, the mail
                        // recipient in case 2 and a request argument in case 3.
                        final String receivingCornet = item.submitAddress.trim();

                        AlertDialog.Builder exitDialog = new AlertDialog.Builder(mActivity);
                        exitDialog.setMessage("将发送短信参与，此条短信免费，是否确定领取流量？");
                        exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The catch covers only the send call itself; the delivery
                                    // outcome arrives later through the sendSMS receiver.
                                    sendSms(receivingCornet, smsContent, SENT_SMS_ACTION);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MailUtils.showToast(mActivity, "短信发送失败，请稍候再试...", Toast.LENGTH_SHORT);
                                }

                                dialog.dismiss();
                            }
                        });
                        exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        exitDialog.show();
                    }
                });
                break;

            case 2:
                // 发送邮件参与
                holder.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String smsContent = item.submitContent;
                        final String receivingCornet = item.submitAddress.trim();

                        // The toast below appears at once; whether the mail went out is reported
                        // later by the mMessageListener callbacks.
                        SentEmailTask task = new SentEmailTask(receivingCornet, smsContent);
                        mAutoCancelCtrl.add(task.executeOnExecutor(((Mail189App) Mail189App.app).getExtraExecutor()));
                        MailUtils.showToast(mActivity, "正在发送邮件", Toast.LENGTH_SHORT);
                    }
                });
                break;

            case 3:
                // 签到
                holder.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // JoinActivitiesTast shows its own progress dialog and marks the item as
                        // checked in on success.
                        mAutoCancelCtrl.add(new JoinActivitiesTast(mActivity, item).executeOnExecutor(((Mail189App) Mail189App.app).getExtraExecutor()));
                    }
                });
                break;

            case 4:
                holder.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 打开网页
                        WebPageActivity.start(mActivity, item.detailUrl.trim(), true);
                    }
                });
                break;

            default:
                holder.join.setOnClickListener(null);
                break;
        }
    }

    /**
     * The body is split into parts and every part is sent with the same PendingIntent, so the
     * sendSMS receiver fires and shows a toast once per part; a body split into two parts gives
     * two toasts.
     */
    public void sendSms(String phoneNumber, String smsBody, String action) throws Exception {
        SmsManager smsManager = SmsManager.getDefault();
        Intent it = new Intent(action);
        PendingIntent mPI = PendingIntent.getBroadcast(mActivity, -1, it, PendingIntent.FLAG_UPDATE_CURRENT);
        ArrayList<String> msgs = smsManager.divideMessage(smsBody);
        for (String txt : msgs) {
            smsManager.sendTextMessage(phoneNumber, null, txt, mPI, null);
        }
    }

    private BroadcastReceiver sendSMS = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent arg1) {
            // getResultCode carries the send outcome: RESULT_OK means the part was sent, and any
            // other value is treated as a failure.
            int index = getResultCode();
            switch (index) {
                case Activity.RESULT_OK:
                    MailUtils.showToast(mActivity, "感谢您的参与，请注意查收短信!", Toast.LENGTH_SHORT);
                    break;
                default:
                    MailUtils.showToast(mActivity, "短信发送失败，请稍候再试...", Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    /**
     * Caches a row's three views in its tag so getView can rebind recycled rows.
     */
    private final class ViewHodler {
        public TextView provinces;
        public TextView description;
        public Button join;
    }

    /**
     * 处理邮件发送结果
     */
    class MailConversationMessageListener extends MessagingListener {

        @Override
        public void sendPendingMessagesStarted(Account account) {
            super.sendPendingMessagesStarted(account);
        }

        @Override
        public void sendPendingMessagesFailed(Account account) {
            // The toast is posted to the UI thread through the activity instead of being shown
            // from the callback's thread.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    MailUtils.showToast(mActivity, "发送邮件失败", Toast.LENGTH_SHORT);
                }
            });

            super.sendPendingMessagesFailed(account);
        }

        @Override
        public void sendPendingMessagesCompleted(Account account) {
            super.sendPendingMessagesCompleted(account);
        }

        @Override
        public void sendMessageSucc(Account account) {
            super.sendMessageSucc(account);
        }

        @Override
        public void notifyWhileSendingDone(Account account) {
            // Only accounts whose address lacks the checked domain get a success toast here and
            // reach the superclass call; this callback does nothing for the other accounts.
            if (!account.getEmail().contains("@189.cn")) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        onMessageSendSuccess();
                    }
                });

                super.notifyWhileSendingDone(account);
            }
        }

        @Override
        public void messageUidChanged(Account account, String folder, String oldUid, String newUid) {
            // onMessageSendSuccess posts its own runnable, so this callback needs no thread switch
            // of its own.
            onMessageSendSuccess();
            super.messageUidChanged(account, folder, oldUid, newUid);
        }

        private void onMessageSendSuccess() {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    MailUtils.showToast(mActivity, "邮件发送成功", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Field initializers run before the constructor body, so this is set by the time the
     * constructor registers it. The same instance is also passed to every sendMessage call.
     */
    final MailConversationMessageListener mMessageListener = new MailConversationMessageListener();

    @SuppressWarnings("deprecation")
    private class SentEmailTask extends AsyncFramework<Void, Void, Void> {
        private String mTargetAddress = null;
        private String text = null;

        public SentEmailTask(String targetAddress, String text) {
            mTargetAddress = targetAddress;
            this.text = text;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Removal happens once doInBackground returns, which is after sendMessage has been
            // requested, not after the mail is delivered.
            super.onPostExecute(result);
            // 从集合中移除
            mAutoCancelCtrl.remove(this);
        }

        @Override
        public void cancel() {
            super.cancel();
        }

        @Override
        protected Void doInBackground(Void... params) {
            MimeMessage message = null;

            try {
                message = createQuickTalkMessage(false);
            } catch (MessagingException me) {
                throw new RuntimeException("Failed to create a new message for send or save.", me);
            }

            // Nothing is sent without an account; the message goes to the shared controller, which
            // reports through mMessageListener.
            if (mAccount != null) {
                MessagingController mcontrollerInstance = MessagingController.getInstance(Mail189App.app);
                mcontrollerInstance.sendMessage(mAccount, message, mMessageListener);
            }

            return null;
        }

        private MimeMessage createQuickTalkMessage(boolean isDraft) throws MessagingException {
            // The first identity supplies the From name and address, plus any Reply-To.
            Identity mIdentity = mAccount.getIdentity(0);

            MimeMessage message = new MimeMessage();
            message.addSentDate(new Date());
            Address from = new Address(mIdentity.getEmail(), mIdentity.getName());

            message.setFrom(from);
            message.setRecipients(Message.RecipientType.TO, new Address[]{new Address(mTargetAddress)});
            // The mail has an empty subject; the item's submit content becomes its body.
            message.setSubject("");
            message.setHeader("User-Agent", mActivity.getString(R.string.message_header_mua));

            String replyTo = mIdentity.getReplyTo();

            if (replyTo != null) {
                message.setReplyTo(new Address[]{new Address(replyTo)});
            }

            TextBody body = new TextBody(text);
            MimeMultipart composedMimeMessage = new MimeMultipart();

            // multipart/alternative carries the same content twice: the submitted text as HTML,
            // then a plain-text rendering produced by HtmlConverter.
            composedMimeMessage.setSubType("alternative");

            composedMimeMessage.addBodyPart(new MimeBodyPart(body, "text/html"));
            composedMimeMessage.addBodyPart(new MimeBodyPart(new TextBody(HtmlConverter.htmlToText(body.getText())),
                    "text/plain"));
            message.setBody(composedMimeMessage);

            return message;
        }
    }

    class JoinActivitiesTast extends AsyncFramework<Void, Void, Void> {
        /**
         * Set when a failure was already reported or the task was cancelled, so onPostExecute
         * skips its generic failure toast. It is also compared with the next IOException to tell
         * repeats apart.
         */
        private Exception exception = null;
        private PromotionAgent agent;
        private boolean isSignedSuccess = false;
        private Activity context = null;
        /**
         * Counts consecutive timeouts that share a message; only one retry is allowed.
         */
        private int connectTimes = 0;
        private String mMainAccount = null;
        private PromotionItem item = null;

        private ProgressDialog mProgress = null;

        public JoinActivitiesTast(Activity context, PromotionItem item) {
            super();
            this.context = context;
            this.item = item;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Back can cancel the dialog. Every dismissal, including the one in onPostExecute,
            // calls cancel() through the listener below.
            mProgress = new ProgressDialog(context);
            mProgress.setMessage("请稍候...");
            mProgress.setCancelable(true);
            mProgress.setCanceledOnTouchOutside(false);
            mProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancel();
                }
            });
            mProgress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The main account is read from local storage first; only when it is empty is it
            // fetched from the network and saved.
            mMainAccount = MsgReportUtil.getMainAccount(context, mAccount.getEmail());

            NetworkInfo networkInfo = null;
            // 当前有可用的网络类型
            networkInfo = MsgReportUtil.getAvailableNetWorkInfo(context);
            // Without a usable network no request is made. exception is set on the UI thread, so
            // the generic failure toast is skipped.
            if (networkInfo == null) {
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        exception = new Exception();
                        MailUtils.showToast(context, "无法连接网络,请检查网络设置!", Toast.LENGTH_SHORT);
                    }
                });
            } else {
                if (TextUtils.isEmpty(mMainAccount)) {
                    try {
                        // 给后台传递主账号
                        mMainAccount = MsgReportUtil.getMainEmail(mAccount.getEmail());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MsgReportUtil.saveMainAccount(context, mAccount.getEmail(), mMainAccount);
                }

                agent = new PromotionAgent();
                try {
                    // 获取域名
                    String emailAccount;
                    if (TextUtils.isEmpty(mMainAccount)) {
                        emailAccount = mAccount.getEmail();
                    } else {
                        emailAccount = mMainAccount;
                        String emailSuffix = mAccount.getEmail().substring(mAccount.getEmail().indexOf("@"),
                                mAccount.getEmail().trim().length());
                        emailAccount += emailSuffix;
                    }
                    // The result decides onPostExecute's success path; the item's trimmed submit
                    // address is passed as the second argument.
                    isSignedSuccess = agent.getSingedResult(emailAccount, item.submitAddress.trim());
                } catch (CancellationException e) {
                    // Cancellation is stored so that onPostExecute shows no failure toast.
                    exception = e;
                    e.printStackTrace();
                } catch (IOException e) {
                    // A repeat of the previous exception's message keeps the count; a different
                    // message starts counting from zero.
                    if (exception != null && TextUtils.equals(e.getMessage(), exception.getMessage())) {

                    } else {
                        // 先连接超时,再正常出现异常，重新连接次数
                        connectTimes = 0;
                    }

                    exception = e;

                    /* 请求超时时,重新请求一次
                         */
                    if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException
                            || e instanceof SocketException) {
                        // Trace: a first timeout gives connectTimes 1 and reruns the whole
                        // background step, network check included. A second timeout with the same
                        // message gives 2 and shows the timeout toast instead.
                        connectTimes++;
                        if (connectTimes < 2) {
                            this.doInBackground();
                        } else {
                            context.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    MailUtils.showToast(context, "很遗憾，您签到失败,网络连接超时,请稍后重试!", Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    } else {
                        // Other I/O errors show a general failure toast here; exception is already
                        // set, so onPostExecute adds none.
                        context.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                MailUtils.showToast(context, "很遗憾，您签到失败,请重试", Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }
            }
            return null;
        }

        @Override
        public void cancel() {
            super.cancel();
            // Synchronized on the task; the agent is cancelled only if doInBackground has already
            // created it.
            synchronized (this) {
                if (agent != null) {
                    agent.cancel();
                }
                // 从集合中移除
                mAutoCancelCtrl.remove(this);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mProgress != null)
                mProgress.dismiss();

            // Setting status to 1 and refreshing makes getView show the checked-in label with an
            // unclickable button.
            if (isSignedSuccess) {
                item.status = 1;
                notifyDataSetChanged();
                MailUtils.showToast(context, "恭喜您成功签到", Toast.LENGTH_SHORT);
            } else {
                if(exception == null){
                    MailUtils.showToast(context, "很遗憾，您签到失败,请重试", Toast.LENGTH_SHORT);
                }
            }
            synchronized (this) {
                mAutoCancelCtrl.remove(this);
            }
            super.onPostExecute(result);
        }
    }
}
