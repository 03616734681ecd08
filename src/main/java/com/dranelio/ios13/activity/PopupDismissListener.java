package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final FileExplorerFragment this$0;

    PopupDismissListener(FileExplorerFragment fileBrowserActivity) {
        this.this$0 = fileBrowserActivity;
    }

    /**
     * Flags are reapplied 600 ms after the popup closes, posted through listViewLinearLayout
     * instead of running at once.
     */
    public void onDismiss() {
        this.this$0.listViewLinearLayout.postDelayed(new FlagsRefreshRunnable(this), 600);
    }
}
