package com.dranelio.ios13.activity;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final FileExplorerFragment fragment;

    PopupDismissListener2(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // The 600 ms delay lets the popup finish closing before the activity flags are reset.
        this.fragment.listViewLinearLayout.postDelayed(new SetFlagsRunnable(this), 600);
    }
}
