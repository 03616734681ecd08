/*
 * Lists LauncherItem entries for a FileExplorerFragment as rows, each with a name and an image
 * resource. A tap on a row goes back to the fragment by the item's name through
 * AttributeClickListener. The layouts, title-bar image and title-bar text passed to the
 * constructor are only stored.
 */
package com.dranelio.ios13.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.activity.FileExplorerFragment;
import com.dranelio.ios13.model.LauncherItem;

import java.util.ArrayList;

public class AttributeAdapter extends BaseAdapter {
    ArrayList<LauncherItem> attributes;
    private LinearLayout ListViewlayout, thisPcLayout;
    FileExplorerFragment fragment;
    private ImageView TitleBarImage;
    private TextView TitleBarName;
    /**
     * Static, so one inflater is shared by all instances, and each constructor reassigns it from
     * the fragment's mcontext.
     */
    private static LayoutInflater inflater = null;

    public AttributeAdapter(FileExplorerFragment fragment, ArrayList<LauncherItem> attributes, LinearLayout fileList, LinearLayout thisPcLayout, ImageView TitleBarImage, TextView TitleBarName) {
        this.fragment = fragment;
        this.attributes = attributes;
        ListViewlayout = fileList;
        this.thisPcLayout = thisPcLayout;
        this.TitleBarImage = TitleBarImage;
        this.TitleBarName = TitleBarName;
        inflater = (LayoutInflater) fragment.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class AttributeViewHolder {
        ImageView img;
        TextView tv;
    }

    @Override
    public int getCount() {
        return attributes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the LauncherItem at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The holder is local to this call and never stored in a tag, so the row's child views are
        // looked up again on every bind even when the row is reused.
        AttributeViewHolder vh = new AttributeViewHolder();
        View v = view;
        if (v == null) {
            v = inflater.inflate(R.layout.item_this_pc, parent, false);
        }
        vh.tv = (TextView) v.findViewById(R.id.textView1);
        vh.img = (ImageView) v.findViewById(R.id.imageView1);
        vh.tv.setText(attributes.get(position).name);
        vh.img.setImageResource(attributes.get(position).imageid);
        // A new listener is set on every bind so a reused row reports its current position.
        v.setOnClickListener(new AttributeClickListener(this, position));
        return v;
    }

}
