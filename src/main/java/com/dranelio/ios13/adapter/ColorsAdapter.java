/*
 * Grid adapter over a fixed array of hex colours. Each cell is a recycled or newly inflated view
 * whose background is the parsed colour and whose click listener carries its position.
 */
package com.dranelio.ios13.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Grid adapter for ColorsActivity: one swatch for each colour of the list ("RRGGBB", no '#').
 * A tap on a swatch picks that colour (ColorPickClickListener).
 */
public class ColorsAdapter extends BaseAdapter {
    final Activity activity;
    /**
     * Each entry must be six or eight hex digits, because parseColor gets '#' plus the entry and
     * throws IllegalArgumentException for anything else.
     */
    private final String[] colors;

    public ColorsAdapter(Activity activity, String[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.item_color, parent, false);
        // For example, "FF8800" becomes "#FF8800", an opaque orange.
        swatch.setBackgroundColor(Color.parseColor("#" + colors[position]));
        // A new listener on every bind replaces the one a recycled view held, so a tap always
        // picks the swatch's current position.
        swatch.setOnClickListener(new ColorPickClickListener(this, position));
        return swatch;
    }
}
