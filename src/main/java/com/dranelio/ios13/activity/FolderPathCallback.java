/*
 * Once the user confirms, shows the current directory's absolute path in both the path field and
 * the title bar, then hides the soft keyboard.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.callback.OkCallback;

class FolderPathCallback implements OkCallback {
    final FileExplorerFragment fragment;

    FolderPathCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    public void onOk() {
        this.fragment.folderpath.setText(this.fragment.currentDir.getAbsolutePath());
        this.fragment.TitleBarName.setText(this.fragment.currentDir.getAbsolutePath());
        this.fragment.hideSoftKeyboard();
    }
}
