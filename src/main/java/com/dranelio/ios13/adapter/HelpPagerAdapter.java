/*
 * Supplies help pages to a ViewPager, one for each AppIcon, each with a title and an image that
 * Picasso loads from the entry's icon. instantiateItem inflates the page, adds it to the container
 * and returns the view itself as the page key. That is why isViewFromObject compares by identity
 * and destroyItem removes the same object.
 */
package com.dranelio.ios13.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.model.AppIcon;

import java.util.ArrayList;

public class HelpPagerAdapter extends PagerAdapter {
    Context context;
    private ArrayList<AppIcon> AppHelp;
    public HelpPagerAdapter(Context context, ArrayList<AppIcon> AppHelp) {
        this.context=context;
        this.AppHelp=AppHelp;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
    @Override
    public int getCount() {
        return AppHelp.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without attaching it, because it is added to the container
        // explicitly below.
        final View itemView = inflater.inflate(R.layout.item_help_page, container, false);

        ImageView imageView=(ImageView)itemView.findViewById(R.id.iv_image_demo);
        TextView tv_title=(TextView)itemView.findViewById(R.id.tv_title);
        tv_title.setText(AppHelp.get(position).title);
        Picasso.with(context).load(AppHelp.get(position).icon)
                .into(imageView);
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
