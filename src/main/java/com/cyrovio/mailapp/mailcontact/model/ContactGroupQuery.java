/*
 * Query parameters carrying a count and a list of group ids; the list is shared by reference
 * through its getter and setter.
 */
package com.cyrovio.mailapp.mailcontact.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询群组参数类
 */
public class ContactGroupQuery extends ContactBase {
    private int count = 0;
    /**
     * Starts as an empty list, so getGroupIdList returns a non-null list unless setGroupIdList was
     * given null.
     */
    private List<Long> linkManGroupIdList = new ArrayList<Long>();

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so a caller can add ids to it in place.
     */
    public List<Long> getGroupIdList() {
        return this.linkManGroupIdList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroupIdList(List<Long> linkManGroupIdList) {
        this.linkManGroupIdList = linkManGroupIdList;
    }
}
