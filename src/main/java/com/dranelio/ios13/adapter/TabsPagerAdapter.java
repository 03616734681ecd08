/*
 * Supplies pages to a tabbed pager. getCount returns the tab count fixed at construction. getItem
 * builds a new CatalogueListFragment for positions 0 to 2, with a "url" argument picked by
 * position and screen and an "isThemeActivity" flag copied from the constructor.
 */
package com.dranelio.ios13.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranelio.ios13.fragment.CatalogueListFragment;

/**
 * Pager adapter that builds one CatalogueListFragment per tab. Tabs differ only in the "url"
 * argument, which depends on the tab position and on whether the adapter serves the theme screen.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The number of pages the pager asks for. It is set only in the constructor and getCount
     * returns it unchanged.
     */
    private int tabCount;
    /**
     * Picks one of the two sets of "url" values in getItem and is stored in each fragment's
     * arguments.
     */
    private final boolean isThemeActivity;

    public TabsPagerAdapter(FragmentManager fm, int tabCount, boolean isThemeActivity) {
        super(fm);
        this.tabCount = tabCount;
        this.isThemeActivity = isThemeActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new CatalogueListFragment();
                Bundle args = new Bundle();
                if (isThemeActivity) {
                    args.putString("url", "ThemeNewLite");
                    args.putBoolean("isThemeActivity", true);
                } else {
                    args.putString("url", "AppsNew");
                    args.putBoolean("isThemeActivity", false);
                }

                // Arguments are attached before the fragment is returned, so they are in place
                // before the fragment manager adds it.
                fragment.setArguments(args);
                return fragment;
            case 1:
                fragment = new CatalogueListFragment();
                Bundle args1 = new Bundle();
                if (isThemeActivity) {
                    args1.putString("url", "ThemePopularLite");
                    args1.putBoolean("isThemeActivity", true);
                } else {
                    args1.putString("url", "AppsPopular");
                    args1.putBoolean("isThemeActivity", false);
                }
                fragment.setArguments(args1);
                return fragment;
            case 2:
                fragment = new CatalogueListFragment();
                Bundle args2 = new Bundle();
                if (isThemeActivity) {
                    args2.putString("url", "AppThemesLite");
                    args2.putBoolean("isThemeActivity", true);

                } else {
                    args2.putString("url", "AppCSApps");
                    args2.putBoolean("isThemeActivity", false);
                }
                fragment.setArguments(args2);

                return fragment;
            // Only positions 0, 1 and 2 produce a fragment; any other position yields null.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return this.tabCount;
    }

}
