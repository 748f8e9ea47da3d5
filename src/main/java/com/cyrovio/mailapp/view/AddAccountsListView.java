/*
 * ListView whose measured height is the sum of all its rows, not a height bounded by its parent.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义 listview ， 确保满足 ListView 的高度 = 所有的子 View 的高度总和
 */
public class AddAccountsListView extends ListView {

    public AddAccountsListView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddAccountsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddAccountsListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec, so
        // AT_MOST with that size lets ListView measure every row and report their total.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
    }

}
