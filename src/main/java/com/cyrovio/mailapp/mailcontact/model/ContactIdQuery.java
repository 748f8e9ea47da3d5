/*
 * Query parameters carrying a count and a list of contact ids, shared by reference through getter
 * and setter.
 */
package com.cyrovio.mailapp.mailcontact.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询联系人参数
 */
public class ContactIdQuery extends ContactBase {
    /** 查询数量 */
    private int count;

    /**
     * 联系人号列表
     */
    private List<Long> linkManIdList = new ArrayList<Long>();

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself; changes by the caller change this query.
     */
    public List<Long> getLinkManIdList() {
        return this.linkManIdList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLinkManIdList(List<Long> linkManIdList) {
        this.linkManIdList = linkManIdList;
    }
}
