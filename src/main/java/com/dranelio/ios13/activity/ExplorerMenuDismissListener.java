/*
 * Dismiss listener of the explorer menu popup: it posts an ExplorerMenuFlagsRunnable, which
 * reaches the fragment through this listener's fragment field and calls setFlags on its activity.
 */
package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

class ExplorerMenuDismissListener implements PopupWindow.OnDismissListener {
    final FileExplorerFragment fragment;

    ExplorerMenuDismissListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Flags are reapplied 600 ms after the popup closes, posted through listViewLinearLayout
     * instead of running at once.
     */
    public void onDismiss() {
        this.fragment.listViewLinearLayout.postDelayed(new ExplorerMenuFlagsRunnable(this), 600);
    }
}
