/*
 * Callbacks that a PageItemView's listener receives for plain clicks, page-indexed clicks and long
 * clicks.
 */
package com.cyrovio.mailapp.view;

public interface PageItemListener {
    public void onPageItemClickAt(PageItemView view, int pageIndex);
    public void onPageItemClick(PageItemView view);
    public void onPageItemLongClick(PageItemView view);
}
