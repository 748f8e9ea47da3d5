package com.cn21.newspushplug.business;

/**
 * Loaded only on the first getInstance call, so the instance is created lazily.
 */
class GetSearchKeyWords$SingletonHolder {
    static GetSearchKeyWords instance = new GetSearchKeyWords();

    private GetSearchKeyWords$SingletonHolder() {}
}
