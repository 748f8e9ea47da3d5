package com.cn21.newspushplug.business;

/**
 * Loaded only on the first getInstance call, so the instance is created lazily.
 */
class GetPushNews$SingletonHolder {
    static GetPushNews instance = new GetPushNews();

    private GetPushNews$SingletonHolder() {}
}
