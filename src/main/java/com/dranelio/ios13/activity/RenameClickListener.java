package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.util.DialogUtil;

class RenameClickListener implements View.OnClickListener {

    final FileExplorerFragment browser;
    final PopupWindow popupWindow;

    RenameClickListener(FileExplorerFragment browserActivity, PopupWindow popupWindow) {
        this.browser = browserActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Renaming cancels any pending copy and ends selection mode before the dialog opens.
        browser.cutCopyFlag = false;
        browser.adapter.isSelectable = false;
        browser.adapter.notifyDataSetChanged();
        // browser.file is the item to rename; null means nothing was picked.
        if (browser.file != null) {
            DialogUtil.rename(browser.file, browser, new RenameCallback(this));
        } else {
            Toast.makeText(browser.getActivity(), "Please select a file/folder to rename",
                    Toast.LENGTH_LONG).show();
        }
        popupWindow.dismiss();
    }
}
