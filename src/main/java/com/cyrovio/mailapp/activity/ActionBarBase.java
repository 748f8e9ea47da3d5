/*
 * Preference screen that lays a custom action bar, with a title and a back button, over the
 * window's root view. The bar is pushed down by the status bar height so it sits just below the
 * status bar.
 */
package com.cyrovio.mailapp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

public class ActionBarBase extends BasePreferenceActivity {

    private ImageButton backButton = null;
    private TextView titleView = null;

    /**
     * Reads the platform's internal status bar dimension by reflection. The field holds a resource
     * ID, which getDimensionPixelSize turns into pixels. Any failure returns 0, which leaves the
     * bar at the very top.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object r = c.newInstance();
            String heightData = c.getField("status_bar_height")
                    .get(r).toString();
            int height = Integer.parseInt(heightData);
            return getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public ImageButton getBackButton(){
        return backButton;
    }

    /**
     * Only valid after onCreate, which assigns titleView.
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout actionbar = (RelativeLayout) RelativeLayout
                .inflate(getApplicationContext(),
                        LayoutRes.more_menu_actionbar,
                        null);

        // The bar is inflated without a parent, so its layout params are set here: full width,
        // content height, left-aligned.
        FrameLayout.LayoutParams actionAttr = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT);

        int statusBarHeight = getStatusBarHeight();
        actionAttr.topMargin = statusBarHeight;
        actionbar.setLayoutParams(actionAttr);

        titleView = (TextView) actionbar
                .findViewById(ResourceIds.menu_more_title);
        backButton = (ImageButton) actionbar
                .findViewById(ResourceIds.menu_morebar_back);

        // The bar is added as the last child of the root view, so it draws on top of the list
        // content.
        ListView lv = getListView();
        ViewGroup root = (ViewGroup) lv.getRootView();
        root.addView(actionbar);

    }
}
