/*
 * Long-press handler for the file explorer list that marks one entry as selected and records its
 * path as the fragment's current file. It returns true when it consumes the press and false to let
 * it pass on.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dranelio.ios13.model.FileEntry;
import com.dranelio.ios13.util.AppUtils;

class FileListLongClickListener implements AdapterView.OnItemLongClickListener {
    final FileExplorerFragment fragment;

    FileListLongClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This is set before any check, so the adapter is in selectable mode even when the press
        // is rejected below.
        this.fragment.adapter.isSelectable = true;
        if (!this.fragment.explorerListView.isLongClickable()) {
            return true;
        }
        if (this.fragment.isPicker) {
            return false;
        }
        view.setSelected(true);
        this.fragment.fileListEntry = (FileEntry) this.fragment.adapter.getItem(position);
        // With an action mode already open, the entry is stored in fileListEntry but not marked.
        if (this.fragment.mCurrentActionMode != null) {
            return false;
        }
        // Entries with protected paths are never marked or set as the current file.
        if (AppUtils.isProtected(this.fragment.fileListEntry.getPath())) {
            return false;
        }
        this.fragment.file = this.fragment.fileListEntry.getPath();
        ((FileEntry) this.fragment.adapter.getItem(position)).setIsSelected(true);
        // The adapter is notified so that the row redraws in its selected state.
        this.fragment.adapter.notifyDataSetChanged();
        return true;
    }
}
