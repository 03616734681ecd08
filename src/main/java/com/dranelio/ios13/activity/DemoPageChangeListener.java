/*
 * Keeps the demo's navigation buttons in step with the page shown by the help pager. Each
 * selection sets the visibility of the prev, skip, next, start and done controls in one of three
 * cases: first page, last page or any middle page. The scroll callbacks do nothing.
 */
package com.dranelio.ios13.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranelio.ios13.adapter.HelpPagerAdapter;

class DemoPageChangeListener implements ViewPager.OnPageChangeListener {
    final DemoActivity demoActivity;
    final HelpPagerAdapter viewPagerAdapter;

    DemoPageChangeListener(DemoActivity demoActivity, HelpPagerAdapter viewPagerAdapter) {
        this.demoActivity = demoActivity;
        this.viewPagerAdapter = viewPagerAdapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // First page: skip and start are shown while prev and next are hidden; done is not touched
        // in this branch, so it keeps its current visibility.
        if (position == 0) {
            this.demoActivity.prev.setVisibility(View.GONE);
            this.demoActivity.skip.setVisibility(View.VISIBLE);
            this.demoActivity.nxt.setVisibility(View.GONE);
            this.demoActivity.start_button.setVisibility(View.VISIBLE);
            return;
        }
        // The last page is getCount() - 1, so with five pages it is index 4. With one page, index
        // 0 matches the first case and this branch is never reached.
        if (position == this.viewPagerAdapter.getCount() - 1) {
            this.demoActivity.done.setVisibility(View.VISIBLE);
            this.demoActivity.nxt.setVisibility(View.GONE);
            this.demoActivity.skip.setVisibility(View.GONE);
            this.demoActivity.prev.setVisibility(View.VISIBLE);
            this.demoActivity.start_button.setVisibility(View.GONE);
            return;
        }
        // Middle pages show prev and next and hide skip, start and done.
        this.demoActivity.prev.setVisibility(View.VISIBLE);
        this.demoActivity.skip.setVisibility(View.GONE);
        this.demoActivity.start_button.setVisibility(View.GONE);
        this.demoActivity.nxt.setVisibility(View.VISIBLE);
        this.demoActivity.done.setVisibility(View.GONE);
    }
}
