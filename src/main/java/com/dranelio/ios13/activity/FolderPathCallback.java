package com.dranelio.ios13.activity;

import com.dranelio.ios13.callback.OkCallback;

/**
 * Shows the current directory once the user confirms.
 */
class FolderPathCallback implements OkCallback {
    final FileExplorerFragment fileBrowser;

    FolderPathCallback(FileExplorerFragment fileBrowser) {
        this.fileBrowser = fileBrowser;
    }

    public void onOk() {
        // The path field and the title bar both show the same absolute path.
        this.fileBrowser.folderpath.setText(this.fileBrowser.currentDir.getAbsolutePath());
        this.fileBrowser.TitleBarName.setText(this.fileBrowser.currentDir.getAbsolutePath());
        this.fileBrowser.hideSoftKeyboard();
    }
}
