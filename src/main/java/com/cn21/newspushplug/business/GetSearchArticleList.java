/*
 * Searches articles by keyword. doGet puts the keyword, page number and page size into one Params
 * under literal key names and wraps it in a list. It returns the ClientTaskBase from
 * NewsAppClient.getSearchArticleList, so the caller gets a task handle rather than a boolean.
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
 * 获取对应搜索关键词的文章列表
 */
public class GetSearchArticleList extends SingletonBase {

    protected GetSearchArticleList() {
        super(true);
    }

    public static final GetSearchArticleList getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * m_cursor is sent as pageSize, and the listener is passed straight through without being
     * stored.
     */
    public ClientTaskBase doGet(ClientGetChannelListListener listener,String keyWord, int pageNo,int m_cursor,Context context) {
       
    	Params pm = new Params();
        pm.put("keyword", keyWord);
        pm.put("pageNo", pageNo);
        pm.put("pageSize", m_cursor);
        List<Params> p = new ArrayList<Params>();
        p.add(pm);
        return NewsAppClient.getInstance().getSearchArticleList(p, listener, context);
    }

    /**
     * Created once, on the first getInstance call.
     */
    private static class SingletonHolder {
        static GetSearchArticleList instance = new GetSearchArticleList();

        private SingletonHolder() {}
    }
}
