package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

class CopySelectedClickListener implements View.OnClickListener {

    final FileExplorerFragment browser;
    final PopupWindow popupWindow;

    CopySelectedClickListener(FileExplorerFragment browserActivity, PopupWindow popupWindow) {
        this.browser = browserActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Refreshes selectedFileEnteries from the current selection before it is checked.
        browser.getSelectedFiles();
        if (browser.selectedFileEnteries != null && browser.selectedFileEnteries.size() > 0) {
            // This flag is what PasteClickListener requires before it will paste.
            browser.cutCopyFlag = true;
            browser.copyTask();
        } else {
            Toast.makeText(browser.getActivity(), "Please select a file/folder to copy", Toast.LENGTH_LONG).show();
            // With nothing selected, selection mode is turned off and the list redrawn.
            browser.adapter.isSelectable = false;
            browser.adapter.notifyDataSetChanged();
        }
        // The popup closes on both paths.
        popupWindow.dismiss();
    }
}
