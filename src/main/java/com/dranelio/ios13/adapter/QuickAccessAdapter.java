/*
 * Shows SelectableItem entries as single text rows, each with the item's name and its image drawn
 * beside the text. A new row is inflated only when none is supplied, and its TextView is cached in
 * a holder stored as the row's tag.
 */
package com.dranelio.ios13.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.phonexi.launcher.ios13.ilauncher.R;
import com.dranelio.ios13.model.SelectableItem;

import java.util.ArrayList;

public class QuickAccessAdapter extends BaseAdapter {
    private Activity mcontext;
    private ArrayList<SelectableItem> quickAccessList ;
    public QuickAccessAdapter(Activity mcontext, ArrayList<SelectableItem> quickAccessList) {
        this.mcontext = mcontext;
        this.quickAccessList = quickAccessList;
    }

    @Override
    public int getCount() {
        return quickAccessList.size();
    }

    @Override
    public Object getItem(int position) {
        return quickAccessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuickAccessViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = (inflater.inflate(R.layout.item_quick_access, parent, false));
            holder = new QuickAccessViewHolder();
            holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(holder);
        } else {
            holder = (QuickAccessViewHolder) convertView.getTag();
        }

        holder.tv_item.setText(quickAccessList.get(position).name);
        // The image goes in the left compound-drawable slot at its intrinsic bounds. Top, right
        // and bottom are set to null, which also clears anything a recycled row held in those
        // slots.
        holder.tv_item.setCompoundDrawablesWithIntrinsicBounds(quickAccessList.get(position).image,null,null,null);

        return convertView;
    }

    private static class QuickAccessViewHolder {
        TextView tv_item;
    }
}
