package com.dranelio.ios13.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranelio.ios13.adapter.HelpPagerAdapter;

class DemoPageChangeListener implements ViewPager.OnPageChangeListener {
    final DemoActivity demoActivity;
    final HelpPagerAdapter viewPagerAdapter;

    DemoPageChangeListener(DemoActivity demoActivity2, HelpPagerAdapter helpPagerAdapter) {
        this.demoActivity = demoActivity2;
        this.viewPagerAdapter = helpPagerAdapter;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * The first page shows start and skip, and leaves done as it was. The last page shows done and
     * prev. Every other page shows prev and next.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            this.demoActivity.prev.setVisibility(View.GONE);
            this.demoActivity.skip.setVisibility(View.VISIBLE);
            this.demoActivity.nxt.setVisibility(View.GONE);
            this.demoActivity.start_button.setVisibility(View.VISIBLE);
            return;
        }
        // With a single page, page 0 takes the first branch, so this one is not reached.
        if (i == this.viewPagerAdapter.getCount() - 1) {
            this.demoActivity.done.setVisibility(View.VISIBLE);
            this.demoActivity.nxt.setVisibility(View.GONE);
            this.demoActivity.skip.setVisibility(View.GONE);
            this.demoActivity.prev.setVisibility(View.VISIBLE);
            this.demoActivity.start_button.setVisibility(View.GONE);
            return;
        }
        this.demoActivity.prev.setVisibility(View.VISIBLE);
        this.demoActivity.skip.setVisibility(View.GONE);
        this.demoActivity.start_button.setVisibility(View.GONE);
        this.demoActivity.nxt.setVisibility(View.VISIBLE);
        this.demoActivity.done.setVisibility(View.GONE);
    }
}
