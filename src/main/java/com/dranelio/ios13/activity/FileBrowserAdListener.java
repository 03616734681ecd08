package com.dranelio.ios13.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the file browser banner. When an ad fails to load, the container's child views
 * are removed.
 */
class FileBrowserAdListener extends AdListener {
    final FileExplorerFragment this$0;
    final LinearLayout val$adContainer;

    FileBrowserAdListener(FileExplorerFragment fileBrowserActivity, LinearLayout linearLayout) {
        this.this$0 = fileBrowserActivity;
        this.val$adContainer = linearLayout;
    }

    /**
     * Only failure is handled. A successful load leaves the container untouched.
     */
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.val$adContainer.removeAllViews();
    }
}
