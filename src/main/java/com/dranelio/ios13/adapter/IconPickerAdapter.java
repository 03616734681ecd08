/*
 * Adapter that builds its cells in code rather than from a layout. Each cell is an ImageView 60 dp
 * square, and its drawable is resolved by name from the launcher's own package at bind time.
 */
package com.dranelio.ios13.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * The folder icons to pick from: one square image a cell for each drawable name of the
 * folder_icons array, in the array's order, so a position is the folder's icon index.
 */
public class IconPickerAdapter extends BaseAdapter {
    final Context context;
    /**
     * Read once in the constructor, so the order, and with it each position's meaning, stays fixed
     * for the adapter's life.
     */
    final String[] icons;

    public IconPickerAdapter(Context context) {
        this.context = context;
        this.icons = context.getResources().getStringArray(R.array.folder_icons);
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView icon = (ImageView) view;
        if (icon == null) {
            // The cast drops any fraction, giving whole pixels.
            int size = (int) AppUtils.convertDpToPixel(60, context);
            icon = new ImageView(context);
            // AbsListView params, because that is the layout params type a grid's children must
            // carry.
            icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // getIdentifier returns 0 when no drawable of that name exists in the launcher's package.
        icon.setImageResource(context.getResources().getIdentifier(icons[position], "drawable", context.getPackageName()));
        return icon;
    }
}
