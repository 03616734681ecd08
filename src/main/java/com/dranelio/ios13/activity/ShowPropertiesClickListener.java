package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.dranelio.ios13.util.DialogUtil;

class ShowPropertiesClickListener implements View.OnClickListener {

    final FileExplorerFragment browser;
    final PopupWindow popupWindow;

    ShowPropertiesClickListener(FileExplorerFragment browserActivity, PopupWindow popupWindow) {
        this.browser = browserActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        browser.cutCopyFlag = false;
        // Properties are shown for fileListEntry. The listing is then reloaded from currentDir and
        // selection mode ends.
        DialogUtil.showProperties(browser.fileListEntry, browser.mcontext);
        browser.adapter.isSelectable = false;
        browser.listContents(browser.currentDir);
        browser.adapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }
}
