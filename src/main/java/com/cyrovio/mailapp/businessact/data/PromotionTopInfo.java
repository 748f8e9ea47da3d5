package com.cyrovio.mailapp.businessact.data;

/**
 * 促销通知置顶/顶部横栏数据
 */
public final class PromotionTopInfo {

    /**
     * 标语文字
     */
    public String subject;
}
