/*
 * Marks every file in the explorer adapter as selected or unselected, and sets the adapter's
 * isSelectable and selectAll flags and the fragment's cutCopyFlag to match. It then refreshes the
 * list and closes the popup.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.phonexi.launcher.ios13.ilauncher.R;

/**
 * Toggles select-all in the file explorer. The current label text of the popup entry decides the
 * direction.
 */
class SelectAllClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;
    final TextView tvSelectAll;

    SelectAllClickListener(FileExplorerFragment fragment, TextView tvSelectAll, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.tvSelectAll = tvSelectAll;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        int i = 0;
        // The label is compared with the app's string resources; if it matches neither, no state
        // changes, but the list is still refreshed and the popup closed.
        if (this.tvSelectAll.getText().equals(this.fragment.getString(R.string.select_all))) {
            this.fragment.adapter.isSelectable = true;
            this.fragment.adapter.selectAll = true;
            this.fragment.cutCopyFlag = true;
            while (i < this.fragment.adapter.files.size()) {
                this.fragment.adapter.files.get(i).setIsSelected(true);
                i++;
            }
        } else if (this.tvSelectAll.getText().equals(this.fragment.getString(R.string.unselect_all))) {
            this.fragment.adapter.isSelectable = false;
            this.fragment.adapter.selectAll = false;
            this.fragment.cutCopyFlag = false;
            while (i < this.fragment.adapter.files.size()) {
                this.fragment.adapter.files.get(i).setIsSelected(false);
                i++;
            }
        }
        this.fragment.adapter.notifyDataSetChanged();
        this.popupWindow.dismiss();
    }
}
