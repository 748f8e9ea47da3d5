/*
 * Logs a "ClearCatch" analytics event and asks the user to confirm clearing the cache. The
 * deletion itself starts only from ClearCacheConfirmListener's yes handler.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.umeng.analytics.MobclickAgent;

class ClearCacheListener implements OnClickListener
{
    final MenuMoreActivity activity;

    ClearCacheListener(final MenuMoreActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        Context context = activity.getApplicationContext();
        MobclickAgent.onEvent(context, "ClearCatch");

        // The confirm listener keeps this object and reaches the activity through parent.activity.
        DialogCallback listener = new ClearCacheConfirmListener(this);
        CloudDialogs.createConfirmDialog(activity, "清除缓存", "将删除所有帐号下载的附件及天翼云下载的文件?",
            "确定", "取消", listener);
    }
}
