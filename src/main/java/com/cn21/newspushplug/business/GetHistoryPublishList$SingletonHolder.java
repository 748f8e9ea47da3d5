package com.cn21.newspushplug.business;

/**
 * Loaded only on the first getInstance call, so the instance is created lazily.
 */
class GetHistoryPublishList$SingletonHolder {
    static GetHistoryPublishList instance = new GetHistoryPublishList();

    private GetHistoryPublishList$SingletonHolder() {}
}
