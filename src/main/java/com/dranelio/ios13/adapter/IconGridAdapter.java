/*
 * Grid adapter over ThemeResource entries. Each cell is an item_icon ImageView whose drawable is
 * fetched by resId from the package named by AppUtils.getPkgName, on every bind and with no
 * caching here.
 */
package com.dranelio.ios13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dranelio.ios13.model.ThemeResource;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import launcher.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * Grid adapter for IconChooserDialog: shows each icon of the applied theme. The ids belong to the
 * theme package, so the drawables are read from that package's Resources, not the launcher's.
 */
public class IconGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Only the resId of each entry is read.
     */
    private final ArrayList<ThemeResource> icons;

    public IconGridAdapter(Context context, ArrayList<ThemeResource> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes item_icon's root is an ImageView and that any recycled view is one this
        // adapter made.
        ImageView icon = (ImageView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false));
        // The package name is looked up again on each bind, so a switch of the applied theme shows
        // at the next bind.
        icon.setImageDrawable(BitmapUtils.getBitmapFromPKG(context, AppUtils.getPkgName(context), icons.get(position).resId));
        return icon;
    }
}
