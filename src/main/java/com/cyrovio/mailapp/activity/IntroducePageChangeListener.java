package com.cyrovio.mailapp.activity;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mail21cn.R;

class IntroducePageChangeListener implements ViewPager.OnPageChangeListener{
    final ClientIntroducePage page;
    boolean welcomeShown = true;

    IntroducePageChangeListener(ClientIntroducePage clientIntroducePage) {
        this.page = clientIntroducePage;
    }

    public void onPageScrollStateChanged(int arg0) {
        if (arg0 == 0) {
            this.page.pointIndex = 0;
        }
    }

    /**
     * pointIndex counts scroll callbacks since the pager last went idle (state 0). Positions from
     * the first and second callbacks go into startupFlag and retryCount.
     */
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        this.page.pointIndex++;
        if (this.page.pointIndex == 1) {
            this.page.startupFlag = arg0;
        }
        if (this.page.pointIndex == 2) {
            this.page.retryCount = arg0;
        }
        // Fires when the first two scroll callbacks both report the last page. Flipping
        // welcomeShown keeps the toast and finishIntro to a single run.
        if (this.page.startupFlag == this.page.retryCount && this.page.startupFlag == this.page.pages.size() - 1 && this.welcomeShown) {
            Toast.makeText(this.page.getApplicationContext(), this.page.getResources().getString(R.string.introduce_welcome), 0).show();
            this.page.finishIntro();
            this.welcomeShown = !this.welcomeShown;
        }
    }

    public void onPageSelected(int arg0) {
        this.page.startupFlag = arg0;
        // Selecting a page records it, resets the second slot to 0 and highlights only the
        // matching dot.
        this.page.retryCount = 0;
        for (int i = 0; i < this.page.points.length; i++) {
            if (i == arg0) {
                this.page.points[i].setBackgroundResource(DrawableIds.white_point);
            } else {
                this.page.points[i].setBackgroundResource(DrawableIds.black_point);
            }
        }
    }
}
