/*
 * Handles the Cut entry of the file explorer popup: it reads the current selection, then either
 * starts the cut or, with nothing selected, shows a warning and leaves selection mode. The popup
 * is dismissed in both cases.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

class CutClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    CutClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        this.fragment.getSelectedFiles();
        if (this.fragment.selectedFileEnteries == null || this.fragment.selectedFileEnteries.size() <= 0) {
            Toast.makeText(this.fragment.getActivity(), "Please select a file/folder to cut", Toast.LENGTH_LONG).show();
            this.fragment.adapter.isSelectable = false;
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            // cutCopyFlag is set before cutTask runs.
            this.fragment.cutCopyFlag = true;
            this.fragment.cutTask();
        }
        this.popupWindow.dismiss();
    }
}
