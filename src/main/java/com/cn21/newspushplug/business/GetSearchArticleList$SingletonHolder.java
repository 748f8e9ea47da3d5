package com.cn21.newspushplug.business;

/**
 * Loaded only on the first getInstance call, so the instance is created lazily.
 */
class GetSearchArticleList$SingletonHolder {
    static GetSearchArticleList instance = new GetSearchArticleList();

    private GetSearchArticleList$SingletonHolder() {}
}
