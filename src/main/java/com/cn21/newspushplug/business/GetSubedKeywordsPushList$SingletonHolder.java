package com.cn21.newspushplug.business;

/**
 * Loaded only on the first getInstance call, so the instance is created lazily.
 */
class GetSubedKeywordsPushList$SingletonHolder {
    static GetSubedKeywordsPushList instance = new GetSubedKeywordsPushList();

    private GetSubedKeywordsPushList$SingletonHolder() {}
}
