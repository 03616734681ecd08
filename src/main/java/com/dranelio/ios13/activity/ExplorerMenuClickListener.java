/*
 * Click handler for the explorer's menu button: it passes the clicked view to
 * FileExplorerFragment.explorerMenuPopup, which uses that view as the dropdown anchor.
 */
package com.dranelio.ios13.activity;

import android.view.View;

/**
 * The explorer's menu button: opens the menu of the folder's listing under the button.
 */
class ExplorerMenuClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;

    ExplorerMenuClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.explorerMenuPopup(view);
    }
}
