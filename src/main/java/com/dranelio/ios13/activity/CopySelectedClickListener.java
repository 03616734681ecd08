/*
 * Popup action that collects the checked files in the file explorer. If any are selected, it marks
 * a copy as pending and starts the fragment's copy task. Otherwise it warns the user and leaves
 * selection mode.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

class CopySelectedClickListener implements View.OnClickListener {

    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    CopySelectedClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // This must run before the check below, which reads selectedFileEnteries.
        fragment.getSelectedFiles();
        if (fragment.selectedFileEnteries != null && fragment.selectedFileEnteries.size() > 0) {
            // PasteClickListener checks cutCopyFlag before it allows a paste.
            fragment.cutCopyFlag = true;
            fragment.copyTask();
        } else {
            Toast.makeText(fragment.getActivity(), "Please select a file/folder to copy", Toast.LENGTH_LONG).show();
            fragment.adapter.isSelectable = false;
            fragment.adapter.notifyDataSetChanged();
        }
        popupWindow.dismiss();
    }
}
