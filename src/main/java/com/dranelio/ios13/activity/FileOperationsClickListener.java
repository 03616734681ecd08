package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

/** Opens the file operations popup and closes the current popup. */
class FileOperationsClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final View anchor;
    final PopupWindow pw;

    FileOperationsClickListener(FileExplorerFragment fragment, View anchor, PopupWindow pw) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.pw = pw;
    }

    @Override
    public void onClick(View view) {
        // Passes the anchor given at construction, not the clicked one, then closes this popup.
        fragment.fileOperationsPopup(anchor);
        pw.dismiss();
    }
}
