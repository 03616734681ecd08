/*
 * Shows AppEntry items in a RecyclerView; whichScreen, fixed at construction, decides both the row
 * layout and how each image URL is formed. onCreateViewHolder uses item_theme when whichScreen is
 * 20 and item_app_grid otherwise. onBindViewHolder loads the image with Picasso, sets the name and
 * attaches a ThemeClickListener that holds the adapter, the holder and a preferences editor.
 */
package com.dranelio.ios13.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.dranelio.ios13.model.AppEntry;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    ArrayList<AppEntry> appThems;
    int whichScreen;
    Activity context;
    public ThemeAdapter(Activity context, ArrayList<AppEntry> appThems, int whichScreen) {
        this.context = context;
        this.appThems = appThems;
        this.whichScreen = whichScreen;
    }

    @Override
    public int getItemCount() {

        return appThems.size();
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private RelativeLayout rl_main;
        private ImageView image;

        ThemeViewHolder(View view) {
            super(view);
            rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
            name = (TextView) view.findViewById(R.id.launcher_name);
            image = (ImageView) view.findViewById(R.id.launcher_icon);
        }
    }

    @Override
    public void onBindViewHolder(final ThemeViewHolder holder, int position) {
        // A new editor on the default SharedPreferences is made on every bind and passed to the
        // click listener, which writes through it only when the row is tapped.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preference.edit();
        // When whichScreen is 20, row 0 shows an image from a constant URL instead of the entry's
        // own image, but its name still comes from appThems.get(0), so the list needs an entry at
        // index 0 for that row.
        if (whichScreen == 20 && position == 0) {
            String url = "http://assets.example/api/AppThemes/images_2/mac_launcher.png";
            Picasso.with(context).load(url).placeholder(R.drawable.place_holder).into(holder.image);
        } else {
            if (whichScreen == 20) {
                Picasso.with(context).load(appThems.get(position).image).placeholder(R.drawable.place_holder).into(holder.image);
            } else if (whichScreen == 24) {
                // For 24 and 25 the entry's image field is a bare file name placed into a URL
                // template; for 20 (past row 0) and 26 it is used as the whole URL; any other
                // value loads no image.
                String url = "http://assets.example/api/AppCSApps/images/append_image_name_here.png";
                url = url.replace("append_image_name_here", appThems.get(position).image);
                Picasso.with(context).load(url).into(holder.image);
            } else if (whichScreen == 25) {
                String url = "http://assets.example/api/AppIcons/images/append_image_name_here.png";
                url = url.replace("append_image_name_here", appThems.get(position).image);
                Picasso.with(context).load(url).into(holder.image);
            } else if (whichScreen == 26) {
                Picasso.with(context).load(appThems.get(position).image).into(holder.image);
            }
        }
        holder.name.setText(appThems.get(position).name);
        // The holder is passed instead of the position so the listener reads the row's position
        // when the tap happens.
        holder.rl_main.setOnClickListener(new ThemeClickListener(this, holder, editor));
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = context.getLayoutInflater();
        View view;
        if (whichScreen == 20) {
            view = inflater.inflate(R.layout.item_theme, viewGroup, false);
        } else {
            view = inflater.inflate(R.layout.item_app_grid, viewGroup, false);
        }

        return new ThemeViewHolder(view);
    }

}
