/*
 * Supplies an item count plus a hook called when the items change.
 */
package com.cyrovio.mailapp.view;

/**
 * 回调事件
 */
public interface ItemCountProvider {

    void notifyChanged();

    int getCount();

}
