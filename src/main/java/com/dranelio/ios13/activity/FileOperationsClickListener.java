package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

/** Opens the file operations popup and closes the current popup. */
class FileOperationsClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final View view;
    final PopupWindow pw;

    FileOperationsClickListener(FileExplorerFragment fragment, View view, PopupWindow pw) {
        this.fragment = fragment;
        this.view = view;
        this.pw = pw;
    }

    @Override
    public void onClick(View view2) {
        // Passes the view given at construction, not the clicked one, then closes this popup.
        fragment.fileOperationsPopup(view);
        pw.dismiss();
    }
}
