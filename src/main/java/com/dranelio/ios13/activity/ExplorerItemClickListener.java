/*
 * Passes a tap on an explorer list row to the fragment's select method, using that row's file
 * path.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dranelio.ios13.model.FileEntry;

class ExplorerItemClickListener implements AdapterView.OnItemClickListener {
    ExplorerItemClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        // Taps are ignored while the fragment's list view is marked non-clickable.
        if (fragment.explorerListView.isClickable()) {
            // The adapter's items are cast to FileEntry, so every position must hold a FileEntry.
            FileEntry selectedFileEntry = (FileEntry) fragment.explorerListView.getAdapter().getItem(position);
            fragment.select(selectedFileEntry.getPath());
        }
    }

    private final FileExplorerFragment fragment;
}
