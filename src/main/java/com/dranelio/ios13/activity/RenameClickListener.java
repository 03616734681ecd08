/*
 * Popup action that leaves selection mode and opens the rename dialog for fragment.file, or shows
 * a warning when no file is set.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.util.DialogUtil;

class RenameClickListener implements View.OnClickListener {

    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    RenameClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Clears any pending copy, so a later paste is refused.
        fragment.cutCopyFlag = false;
        fragment.adapter.isSelectable = false;
        fragment.adapter.notifyDataSetChanged();
        // fragment.file is the item to rename; null means nothing was picked.
        if (fragment.file != null) {
            // The dialog gets the fragment and a RenameCallback whose handlers do nothing.
            DialogUtil.rename(fragment.file, fragment, new RenameCallback(this));
        } else {
            Toast.makeText(fragment.getActivity(), "Please select a file/folder to rename",
                    Toast.LENGTH_LONG).show();
        }
        popupWindow.dismiss();
    }
}
