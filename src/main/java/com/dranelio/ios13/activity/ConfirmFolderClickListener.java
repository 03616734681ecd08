/*
 * Popup action that runs the fragment's folder-creation step. It then clears both selection flags,
 * reloads the current directory, redraws the adapter and closes the popup.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

/** Starts folder creation, resets the selection state and reloads the list. */
class ConfirmFolderClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow pw;

    ConfirmFolderClickListener(FileExplorerFragment fragment, PopupWindow pw) {
        this.fragment = fragment;
        this.pw = pw;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmCreateFolder();
        // Selection mode and select-all are turned off before the reload and notifyDataSetChanged,
        // so the redrawn rows show no selection.
        fragment.adapter.isSelectable = false;
        fragment.adapter.selectAll = false;
        fragment.listContents(fragment.currentDir);
        fragment.adapter.notifyDataSetChanged();
        pw.dismiss();
    }
}
