/*
 * Binds a list of SectionItem entries to list-view rows, each showing a name and an icon fetched
 * over the network with Picasso. getView recycles rows through a view holder kept in the row's
 * tag. It picks the image URL by the item's sectionName and attaches an AdClickListener that
 * carries the row position.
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
import com.dranelio.ios13.model.SectionItem;

import java.util.ArrayList;

public class AdAdapter extends BaseAdapter {
    Activity mcontext;
    ArrayList<SectionItem> list;
    public AdAdapter(Activity c, ArrayList<SectionItem> list) {
        mcontext=c;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AdViewHolder holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // child views are looked up once and cached in the tag; recycled rows reuse that holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_more_app, parent, false);
            holder = new AdViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_ad=(ImageView)convertView.findViewById(R.id.iv_ad);
            convertView.setTag(holder);
        } else {
            holder = (AdViewHolder) convertView.getTag();
        }
        // A null name leaves the text view as it is.
        if(list.get(position).name!=null) {
            holder.tv_name.setText(list.get(position).name);
        }
        holder.iv_ad.setVisibility(View.VISIBLE);

        // Only "Games_ads" and "Apps_ads" load an image, and any other section leaves the icon
        // view untouched. The imageUrl field holds just a file name, which replaces the token in a
        // fixed URL template: imageUrl "abc" makes the path end in "images/abc.png". A null
        // sectionName makes equals throw here.
        if(list.get(position).sectionName.equals("Games_ads")){
            String gameUrl = "http://assets.example/api/AppNewGames/images/append_image_name_here.png";
            gameUrl = gameUrl.replace("append_image_name_here", list.get(position).imageUrl);
            Picasso.with(mcontext).load(gameUrl).placeholder(R.drawable.loading).into(holder.iv_icon);
        }else if(list.get(position).sectionName.equals("Apps_ads")){
            String appsUrl = "http://assets.example/api/AppNewApps/images/append_image_name_here.png";
            appsUrl = appsUrl.replace("append_image_name_here", list.get(position).imageUrl);
            Picasso.with(mcontext).load(appsUrl).placeholder(R.drawable.loading).into(holder.iv_icon);

        }

        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it was first inflated for.
        convertView.setOnClickListener(new AdClickListener(this,position));
        return convertView;

    }

    private static class AdViewHolder {
        ImageView iv_icon;
        ImageView  iv_ad;
        TextView tv_name;
    }
}
