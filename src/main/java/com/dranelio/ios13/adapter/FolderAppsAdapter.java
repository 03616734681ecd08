/*
 * Adapter that shows each DesktopFolderApp of a folder as one line of text, its appName, in the
 * platform's simple_list_item_1 layout.
 */
package com.dranelio.ios13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranelio.ios13.dao.DesktopFolderApp;

import java.util.List;

/**
 * The apps of a desktop folder, one row with the app's name each. The list is read as it is, so
 * a removal from it shows after notifyDataSetChanged.
 */
public class FolderAppsAdapter extends BaseAdapter {
    final Context context;
    /**
     * The caller's list object itself is held, not a copy of it.
     */
    final List<DesktopFolderApp> apps;

    public FolderAppsAdapter(Context context, List<DesktopFolderApp> apps) {
        this.context = context;
        this.apps = apps;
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
        // Positions serve as ids, so an id refers to a different app after a removal.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast holds because only simple_list_item_1, whose root is a TextView, is ever
        // inflated here, so every recycled view is a TextView.
        TextView row = (TextView) view;
        if (row == null) {
            row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Only appName is shown; nothing else of the record reaches the row.
        row.setText(apps.get(position).appName);
        return row;
    }
}
