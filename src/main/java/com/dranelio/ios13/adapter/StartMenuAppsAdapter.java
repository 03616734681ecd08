/*
 * Adapter for the start menu's app grid that loads each icon through Picasso, using a custom URI
 * served by AppIconRequestHandler, which holds the same AppItem list. Each row shows the label,
 * the icon and a hidden marker, and gets click and long-click listeners bound to its position.
 * Because listeners keep positions rather than items, they refer to the list as it stood at the
 * last bind.
 */
package com.dranelio.ios13.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.handler.AppIconRequestHandler;
import com.dranelio.ios13.model.AppItem;

import java.util.ArrayList;

/**
 * Adapter for the apps of the start menu grid. Icons go through a dedicated Picasso instance that
 * includes an AppIconRequestHandler built for this list.
 */
public class StartMenuAppsAdapter extends BaseAdapter {
    /**
     * Held by reference and also given to the request handler, so both work on the same list
     * object.
     */
    ArrayList<AppItem> appsList;
    /**
     * Used for the inflater, the Picasso builder and the request handler.
     */
    Activity mContext;
    /**
     * This field is static and shared, so each new instance replaces it with its own context's
     * inflater.
     */
    private static LayoutInflater inflater = null;
    private Picasso.Builder builder;
    /**
     * Built once per adapter; Picasso.Builder.build makes its own memory cache when none is set,
     * so icon caches are not shared between adapters.
     */
    private Picasso mPicasso;
    public StartMenuAppsAdapter(Activity context, ArrayList<AppItem> appsList) {
        mContext = context;
        this.appsList = appsList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // builder is an instance field and is always null here. Every adapter therefore builds its
        // own Picasso with a single handler.
        if (builder == null)
            builder = new Picasso.Builder(context);
        AppIconRequestHandler requestHandler = new AppIconRequestHandler(mContext, appsList);
        builder = builder.addRequestHandler(requestHandler);
        mPicasso = builder.build();
    }

    @Override
    public int getCount() {

        return appsList.size();
    }

    @Override
    public Object getItem(int i) {

        // Returns the position itself, not the AppItem.
        return i;
    }

    public class AppViewHolder {
        ImageView iv_icon, iv_hidden_icon;
        TextView tv_app_name;
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View v = view;
        if (v == null) {
            v = inflater.inflate(R.layout.item_start_menu_app, parent, false);
        }
        // A new holder is made on every bind and never stored, so the three lookups repeat each
        // time.
        AppViewHolder holder = new AppViewHolder();
        holder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
        holder.tv_app_name = (TextView) v.findViewById(R.id.tv_app_name);
        holder.iv_hidden_icon = (ImageView) v.findViewById(R.id.iv_hidden_icon);
        // Every piece of row state is set on each bind, so nothing from a recycled row's previous
        // app remains.
        holder.tv_app_name.setText(appsList.get(position).label);
        // The icon key is label and pkg joined with no separator, e.g. "Mail" + "a.b.mail" gives
        // "Maila.b.mail".
        mPicasso.load(AppIconRequestHandler.getUri(appsList.get(position).label+appsList.get(position).pkg)).into(holder.iv_icon);
        // Both branches set visibility, so a recycled row never keeps a stale hidden marker.
        if (appsList.get(position).isHidden)
            holder.iv_hidden_icon.setVisibility(View.VISIBLE);
        else
            holder.iv_hidden_icon.setVisibility(View.INVISIBLE);

        // New listeners replace those of the recycled row and carry this position; the long-click
        // listener below does the same.
        v.setOnClickListener(new AppClickListener(this, position));

        v.setOnLongClickListener(new AppLongClickListener(this, position));

        return v;
    }

}
