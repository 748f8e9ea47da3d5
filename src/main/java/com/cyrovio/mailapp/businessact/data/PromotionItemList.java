package com.cyrovio.mailapp.businessact.data;

import java.util.ArrayList;

/**
 * 促销消息列表数据
 */
public final class PromotionItemList {
    
    /**
     * 促销信息列表
     */
    public ArrayList<PromotionItem> items;

}
