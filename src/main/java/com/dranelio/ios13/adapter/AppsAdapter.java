/*
 * List adapter of the app picker over a list of AppItem. Each bind fills a recycled or newly
 * inflated row with the app's icon and label. In add-apps mode the ticked state is kept in each
 * AppItem, not in the rows, so it survives row recycling and scrolling.
 */
package com.dranelio.ios13.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranelio.ios13.model.AppItem;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;

/**
 * The rows of the app picker: icon and label. In add-apps mode each row shows a checkbox, and a
 * tap on the row ticks or unticks it and the app's isSelected instead of picking the app.
 */
public class AppsAdapter extends BaseAdapter {
    final Activity activity;
    final ArrayList<AppItem> apps;
    /**
     * Final, so every row of one adapter is bound the same way and a recycled row never carries
     * the other mode's state.
     */
    final boolean isAddApps;

    public AppsAdapter(Activity activity, ArrayList<AppItem> apps, boolean isAddApps) {
        this.activity = activity;
        this.apps = apps;
        this.isAddApps = isAddApps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflated against the parent for its layout params but not attached; the list view adds
        // it.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.item_apps_list, parent, false);
        }
        // The icon is loaded through the package manager on every bind; no cache is kept here.
        AppItem app = apps.get(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageDrawable(app.info.loadIcon(activity.getPackageManager()));
        ((TextView) view.findViewById(R.id.tv_app_name)).setText(app.label);
        if (isAddApps) {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
            checkBox.setVisibility(View.VISIBLE);
            // Set from the model on each bind, so a recycled row shows this app's state rather
            // than the previous app's.
            checkBox.setChecked(app.isSelected);
            // The row takes the tap, so the list's pick-and-return listener is not reached.
            view.setOnClickListener(new AppSelectClickListener(app, checkBox));
        }
        return view;
    }
}
