/*
 * Builds the request for a history push news query and passes it to NewsAppClient through one
 * shared instance. doGet stores the listener, looks up each parameter name as a string resource
 * through ResourceReflect, packs the values into one Params inside a list, and returns the boolean
 * from getHistoryPushNews.
 */
package com.cn21.newspushplug.business;

import android.content.Context;

import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.cn21.newspushplug.utils.NewsAppClient;
import com.cn21.newspushplug.utils.NewsAppClient.Params;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.cn21.newspushplug.utils.SingletonBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取对应地域标签的发布列表
 */
public class GetHistoryPublishList extends SingletonBase {

    /**
     * Overwritten by each doGet call, so the shared instance only holds the listener of the most
     * recent request.
     */
    private ClientGetChannelListListener m_listener = null;
    private Context m_Context = null;

    protected GetHistoryPublishList() {
        super(true);
    }

    public static final GetHistoryPublishList getInstance() {
        return SingletonHolder.instance;
    }

    public boolean doGet(Context context,ClientGetChannelListListener listener, String lastPushTime, int pageSize) {
        m_listener = listener;

        Params pm = new Params();
        // Keys are resolved by resource name at run time, so renaming a resource changes the key
        // sent; the region value itself is a fixed literal.
        pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_regionIds")), "996,767");
        // The version parameter is added only when lastPushTime is non-null and non-empty;
        // otherwise it is left out of the request.
        if (lastPushTime != null && lastPushTime.length() >0){
            pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_version")), lastPushTime);
        }
        pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_days")), pageSize);
        List<Params> p = new ArrayList<Params>();
        p.add(pm);
        return NewsAppClient.getInstance().getHistoryPushNews(p, m_listener,context);
    }

    /**
     * The instance is created once, the first time getInstance reads this holder class.
     */
    private static class SingletonHolder {
        static GetHistoryPublishList instance = new GetHistoryPublishList();

        private SingletonHolder() {}
    }
}
