/*
 * Fetches pushed articles for subscribed keywords. doGet wraps the keywords and an optional
 * lastPushTime in a one-element Params list and returns the ClientTaskBase from
 * NewsAppClient.getSubedKeywordsPushList.
 */
package com.cn21.newspushplug.business;

import android.content.Context;

import com.cn21.newspushplug.listener.ClientGetChannelListListener;
import com.cn21.newspushplug.task.ClientTaskBase;
import com.cn21.newspushplug.utils.NewsAppClient;
import com.cn21.newspushplug.utils.NewsAppClient.Params;
import com.cn21.newspushplug.utils.SingletonBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取订阅关键词的推送文章
 */
public class GetSubedKeywordsPushList extends SingletonBase {

    protected GetSubedKeywordsPushList() {
        super(true);
    }

    public static final GetSubedKeywordsPushList getInstance() {
        return SingletonHolder.instance;
    }


    public ClientTaskBase doGet(ClientGetChannelListListener listener, String keywords, String lastPushTime,Context context) {
        
    	Params pm = new Params();
        pm.put("keywords", keywords);
        // Only null skips lastPushTime, so an empty string is still sent; GetHistoryPublishList
        // also drops empty values.
        if (lastPushTime != null){
        	pm.put("lastPushTime",lastPushTime);
        }
        List<Params> p = new ArrayList<Params>();
        p.add(pm);
        return NewsAppClient.getInstance().getSubedKeywordsPushList(p, listener, context);
    }

    /**
     * The single shared instance is built on the first getInstance call.
     */
    private static class SingletonHolder {
        static GetSubedKeywordsPushList instance = new GetSubedKeywordsPushList();

        private SingletonHolder() {}
    }
}
