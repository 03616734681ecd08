/*
 * Pager adapter that builds each page in code as a vertical LinearLayout holding up to two widget
 * views, made by MainActivity.createWidget from the ids of one IdPair. Pages are created when the
 * pager needs them and removed on destroy. Because isRemoveMode is final, switching mode takes a
 * new adapter.
 */
package com.dranelio.ios13.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.model.IdPair;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;

/**
 * Pages of the widgets drawer, two hosted app widgets a page (an id of -1 leaves the second place
 * empty). In remove mode each widget has a remove button above it.
 */
public class WidgetsPagerAdapter extends PagerAdapter {
    /**
     * Creates the views and widgets, and is reached by the remove listeners through this adapter.
     */
    final MainActivity mainActivity;
    final ArrayList<IdPair> pages;
    final boolean isRemoveMode;

    public WidgetsPagerAdapter(MainActivity mainActivity, ArrayList<IdPair> pages, boolean isRemoveMode) {
        this.mainActivity = mainActivity;
        this.pages = pages;
        this.isRemoveMode = isRemoveMode;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(mainActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        // id1 is added first, so the first widget sits at the top of the page.
        addWidget(page, pages.get(position).id1);
        addWidget(page, pages.get(position).id2);
        container.addView(page);
        return page;
    }

    private void addWidget(LinearLayout page, int widgetId) {
        // An id of -1 is skipped, so a page may hold one widget or none.
        if (widgetId == -1) {
            return;
        }
        if (isRemoveMode) {
            // Added before its widget, so in the vertical page the button sits just above the
            // widget it removes.
            Button remove = new Button(mainActivity);
            remove.setText(R.string.remove);
            remove.setOnClickListener(new WidgetRemoveClickListener(this, widgetId));
            page.addView(remove);
        }
        // A new LinearLayout is passed to createWidget for each widget.
        page.addView(mainActivity.createWidget(widgetId, new LinearLayout(mainActivity)));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the LinearLayout itself, so identity is the match.
        return view == object;
    }
}
