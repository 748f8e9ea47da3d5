/*
 * Fetches subscribed keywords. doGet sends gtId and num under literal keys in a single Params and
 * returns the ClientTaskBase from NewsAppClient.getSubedKeywords. No state is kept between calls;
 * the listener goes straight to the client.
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
 * 获取订阅关键词
 */
public class GetSearchKeyWords extends SingletonBase {

    protected GetSearchKeyWords() {
        super(true);
    }

    public static final GetSearchKeyWords getInstance() {
        return SingletonHolder.instance;
    }

    public ClientTaskBase doGet(ClientGetChannelListListener listener, int gtId,int num,Context context) {
        
    	Params pm = new Params();
        pm.put("gtId", gtId);
        pm.put("num", num);
        List<Params> p = new ArrayList<Params>();
        p.add(pm);
        return NewsAppClient.getInstance().getSubedKeywords(p, listener, context);
    }

    /**
     * The single instance is created lazily, the first time getInstance reads this class.
     */
    private static class SingletonHolder {
        static GetSearchKeyWords instance = new GetSearchKeyWords();

        private SingletonHolder() {}
    }
}
