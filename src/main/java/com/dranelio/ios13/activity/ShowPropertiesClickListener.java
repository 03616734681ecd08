/*
 * Popup action that shows the properties dialog for fragment.fileListEntry, then leaves selection
 * mode, relists the current folder and closes the popup.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.util.DialogUtil;

class ShowPropertiesClickListener implements View.OnClickListener {

    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    ShowPropertiesClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Cancels a pending copy, as delete, rename and paste also do.
        fragment.cutCopyFlag = false;
        DialogUtil.showProperties(fragment.fileListEntry, fragment.mcontext);
        fragment.adapter.isSelectable = false;
        // The list is rebuilt while the dialog is open, before the adapter is told to redraw.
        fragment.listContents(fragment.currentDir);
        fragment.adapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }
}
