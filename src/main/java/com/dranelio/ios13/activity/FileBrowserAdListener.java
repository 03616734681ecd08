package com.dranelio.ios13.activity;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener for the file explorer banner. When an ad fails to load, the container's child views
 * are removed.
 */
class FileBrowserAdListener extends AdListener {
    final FileExplorerFragment fragment;
    final LinearLayout adContainer;

    FileBrowserAdListener(FileExplorerFragment fragment, LinearLayout adContainer) {
        this.fragment = fragment;
        this.adContainer = adContainer;
    }

    /**
     * Only failure is handled. A successful load leaves the container untouched.
     */
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        this.adContainer.removeAllViews();
    }
}
