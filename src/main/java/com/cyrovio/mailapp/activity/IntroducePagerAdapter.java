/*
 * Supplies the introduction pages to a ViewPager through the View-container PagerAdapter
 * callbacks. Each page is an already built View, added on instantiate and removed on destroy. The
 * View itself serves as the page key, which isViewFromObject checks.
 */
package com.cyrovio.mailapp.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class IntroducePagerAdapter extends PagerAdapter {
    final ClientIntroducePage page;
    private List<View> pages;

    /**
     * getCount and instantiateItem read this list, while the fallback in destroyItem reads
     * page.pages instead.
     */
    public IntroducePagerAdapter(ClientIntroducePage clientIntroducePage, List pages) {
        this.page = clientIntroducePage;
        this.pages = pages;
    }

    public void destroyItem(View container, int position, Object object) {
        if (object instanceof View) {
            ((ViewPager) container).removeView((View) object);
        } else if (this.page.pages == null || this.page.pages.size() <= position) {
            Toast.makeText(this.page, "请重新启动客户端...", Toast.LENGTH_SHORT).show();
            this.page.finish();
        } else {
            ((ViewPager) container).removeView(this.page.pages.get(position));
        }
    }

    public void finishUpdate(View arg0) {
    }

    public int getCount() {
        return this.pages.size();
    }

    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.pages.get(position), 0);
        return this.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View arg0) {
    }
}
