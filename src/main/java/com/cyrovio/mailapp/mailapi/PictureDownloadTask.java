/*
 * Background task that fetches the current ad link through MailApi.play, saves its picture into
 * ImageFileCache for the account's email, and reports the result to a Handler. The constructor
 * registers the task with the TaskRegistry. onPostExecute unregisters it, then posts message 1
 * with the MailLink, or an empty message 0 when nothing was obtained.
 */
package com.cyrovio.mailapp.mailapi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.ImageFileCache;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.mailapi.data.MailLink;
import com.melletix.k9.Account;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 图片下载异步任务
 */
public class PictureDownloadTask extends RegisteredTask<Void, Account, MailLink> {

    private Context context;
    private TaskRegistry callback = null;
    private Handler handler = null;
    
    private MailApi api = null;
    
    private String email = null;

    /**
     * 构造方法，传入回调，用于通知主线程
     * @param callback 任务注册回调
     * @param context 上下文
     * @param account 账户
     * @param api 后台api
     * @param handler 回调句柄
     */
    public PictureDownloadTask(TaskRegistry callback,
            Context context,
            String account,
            MailApi api,
            Handler handler) {
        super(callback);
        this.context = context;
        this.email = account;
        this.handler = handler;
        this.api = api;
        if(callback != null) {
            this.callback = callback;
            this.callback.register(this);
        }
    }

    @Override
    protected MailLink doInBackground(Void... params) {
        // A null api makes the task finish with null, which the handler receives as message 0.
        if (api != null) {

            try {
                // play() throws these checked exceptions without declaring them
                if (false) {
                    throw (MailAPIException) null;
                }
                MailLink mailLink = api.play();
                if (mailLink == null) {
                    return mailLink;
                } else {
                    // The link is still returned when its picture URL is empty; only the cache
                    // write is skipped.
                    String pictureUrl = mailLink.value;
                    // 图片url地址有效
                    if (!TextUtils.isEmpty(pictureUrl)) {
                        // The cache is built from the ad_picture string resource, and saveFile is
                        // given the picture URL together with the account's email.
                        new ImageFileCache(
                            context.getString(R.string.ad_picture)).saveFile(
                                pictureUrl, email);
                    }
                    return mailLink;
                }

            } catch (CancellationException e) {
                // API, cancellation and IO failures are only logged, then fall through to the null
                // result.
                e.printStackTrace();
            } catch (MailAPIException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(MailLink mailLink) {
        if (callback != null) {
            // Unregistered before the handler is notified, matching the register call in the
            // constructor.
            callback.unregister(this);
        }

        if (handler != null) {
            if (mailLink != null) {
                /**
                 * 图片下载成功，通知主线程更新UI
                 * 
                 */
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = mailLink;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(0);
            }
        }
        super.onPostExecute(mailLink);
    }
}
