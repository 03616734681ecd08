package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final FileExplorerFragment fileBrowser;

    PopupDismissListener2(FileExplorerFragment fileBrowser) {
        this.fileBrowser = fileBrowser;
    }

    @Override
    public void onDismiss() {
        // The 600 ms delay lets the popup finish closing before the activity flags are reset.
        this.fileBrowser.listViewLinearLayout.postDelayed(new SetFlagsRunnable(this), 600);
    }
}
