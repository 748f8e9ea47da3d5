/*
 * TextView scrolls marquee-ellipsized text only while it is focused or selected, so overriding
 * isFocused keeps the scroll running even when another view holds the real focus.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

//显示滚动字幕的自定义控件（始终视为已获得焦点）
public class MarqueeView extends TextView {
    public MarqueeView(Context context) {
        super(context);
    }
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean isFocused() {
        return true;
    }
}
