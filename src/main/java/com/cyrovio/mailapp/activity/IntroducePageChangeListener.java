/*
 * Tracks the introduction pager: it updates the page-indicator dots when a page is selected, and
 * it ends the introduction once two scroll callbacks in a row report the last page. It shares
 * scrollCount, firstPosition and secondPosition with ClientIntroducePage. onPageSelected resets
 * the positions, and onPageScrollStateChanged zeroes the count when the pager goes idle.
 */
package com.cyrovio.mailapp.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mail21cn.R;

class IntroducePageChangeListener implements ViewPager.OnPageChangeListener{
    final ClientIntroducePage page;
    /**
     * Starts true and is flipped after the welcome toast, and nothing sets it back, so finishIntro
     * runs at most once per listener.
     */
    boolean welcomeShown = true;

    IntroducePageChangeListener(ClientIntroducePage clientIntroducePage) {
        this.page = clientIntroducePage;
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.page.scrollCount = 0;
        }
    }

    /**
     * scrollCount counts scroll callbacks since the pager last went idle (state 0). Positions from
     * the first and second callbacks go into firstPosition and secondPosition.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.page.scrollCount++;
        if (this.page.scrollCount == 1) {
            this.page.firstPosition = position;
        }
        if (this.page.scrollCount == 2) {
            this.page.secondPosition = position;
        }
        // Example with 3 pages: a drag on page 2 records firstPosition 2, then secondPosition 2,
        // which matches size()-1 and triggers the toast and finishIntro.
        if (this.page.firstPosition == this.page.secondPosition && this.page.firstPosition == this.page.pages.size() - 1 && this.welcomeShown) {
            Toast.makeText(this.page.getApplicationContext(), this.page.getResources().getString(R.string.introduce_welcome), Toast.LENGTH_SHORT).show();
            this.page.finishIntro();
            this.welcomeShown = !this.welcomeShown;
        }
    }

    public void onPageSelected(int position) {
        this.page.firstPosition = position;
        this.page.secondPosition = 0;
        for (int i = 0; i < this.page.points.length; i++) {
            if (i == position) {
                this.page.points[i].setBackgroundResource(DrawableIds.white_point);
            } else {
                this.page.points[i].setBackgroundResource(DrawableIds.black_point);
            }
        }
    }
}
