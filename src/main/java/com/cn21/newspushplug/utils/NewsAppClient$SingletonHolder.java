package com.cn21.newspushplug.utils;

/**
 * 单例模式
 */
class NewsAppClient$SingletonHolder {
    /**
     * Runs on the first getInstance() call, not when NewsAppClient itself is loaded.
     */
    static NewsAppClient instance = new NewsAppClient();

    private NewsAppClient$SingletonHolder() {
    }
}
