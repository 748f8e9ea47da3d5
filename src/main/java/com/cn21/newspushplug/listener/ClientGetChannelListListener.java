/*
 * Callback that delivers a fetched news list as a Gson JsonObject, together with a Client_Error
 * value.
 */
package com.cn21.newspushplug.listener;

import com.google.gson.JsonObject;
import com.cn21.newspushplug.utils.NewsAppClient;

public interface ClientGetChannelListListener {

    /**
     * 获取新闻列表资源返回监听
     */
    void onGetNewsListResponse(JsonObject json, NewsAppClient.Client_Error error);

}
