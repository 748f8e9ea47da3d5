/*
 * Requests push news for the current user, with inputs taken from saved preferences and from the
 * device. doGet reads the last version, the account and a first-time flag through Preferences. It
 * then sends them, along with the encoded phone model and a fixed channel value, as one Params in
 * a list to NewsAppClient.getPushNews and returns its boolean result. The listener is kept in a
 * field of the single shared instance.
 */
package com.cn21.newspushplug.business;

import android.content.Context;

import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.NewsAppClient;
import com.cn21.newspushplug.utils.NewsAppClient.Params;
import com.cn21.newspushplug.utils.Preferences;
import com.cn21.newspushplug.utils.ResourceReflect;
import com.cn21.newspushplug.utils.SingletonBase;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取推送新闻
 */
public class GetPushNews extends SingletonBase {

    private ClientGetChannelListListener m_listener = null;

    protected GetPushNews() {
        super(true);
    }

    public static final GetPushNews getInstance() {
        return SingletonHolder.instance;
    }

    public boolean doGet(ClientGetChannelListListener listener, Context context) {
        // Defaults used when nothing is stored: an empty version and account, and isFirst of 1.
        // The same values are passed as fallbacks to the reads below.
        String lastPushTime = "";
        String userAcount = "";
        int isFirst = 1;
        Preferences model = new Preferences(context);
        if (model != null){
        	lastPushTime = model.getString(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_version")), "");
        	userAcount = model.getString(ResourceReflect.getInstance(context).getStringRes("newspush_pref_key_user_account"), "");
        	isFirst = model.getInt(ResourceReflect.getInstance(context).getStringRes("newspush_pref_key_isFrist"),1); 
        }
        m_listener = listener;
        
        Params pm = new Params();
        // Only the phone model is URL-encoded before it is put; the other values go in as they
        // are.
        pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_mobileModel")), URLEncoder.encode(ClientUtil.getPhoneModle()));
        pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_account")), userAcount);
        // The channel is always 1 for this request.
        pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_channelId")), 1);
        // lastPushTime is sent even when empty, whereas GetHistoryPublishList drops an empty
        // version.
        pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_version")), lastPushTime);
        pm.put(context.getString(ResourceReflect.getInstance(context).getStringRes("newspush_url_param_name_isFirst")), isFirst);
        List<Params> p = new ArrayList<Params>();
        p.add(pm);
        return NewsAppClient.getInstance().getPushNews(p, m_listener,context);
        
    }

    /**
     * The single instance is built when getInstance first reads this holder class.
     */
    private static class SingletonHolder {
        static GetPushNews instance = new GetPushNews();

        private SingletonHolder() {}
    }
}
