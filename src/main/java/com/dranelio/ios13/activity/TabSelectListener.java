/*
 * Keeps the pager in step with the tab bar by moving it to the selected tab's position; unselect
 * and reselect do nothing.
 */
package com.dranelio.ios13.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    TabSelectListener(ThemesActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map one to one onto pager pages, so the adapter needs a page for every tab
        // index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private final ThemesActivity activity;
    private final ViewPager viewPager;
}
