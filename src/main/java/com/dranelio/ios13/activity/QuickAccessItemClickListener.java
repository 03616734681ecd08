package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dranelio.ios13.model.SelectableItem;

import java.util.ArrayList;

/**
 * Opens the quick-access entry at the tapped position.
 */
class QuickAccessItemClickListener implements AdapterView.OnItemClickListener {
    final FileExplorerFragment fragment;

    final ArrayList quickAccessList;

    QuickAccessItemClickListener(FileExplorerFragment fragment, ArrayList quickAccessList) {
        this.fragment = fragment;
        this.quickAccessList = quickAccessList;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes quickAccessList directly, so the list must stay in the same order as
        // the adapter.
        this.fragment.quickAccessClickListener(((SelectableItem) this.quickAccessList.get(position)).name);
    }
}
