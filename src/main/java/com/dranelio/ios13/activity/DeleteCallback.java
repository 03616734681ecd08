package com.dranelio.ios13.activity;

import com.dranelio.ios13.callback.ResultCallback;

/**
 * Moves the delete queue forward one file per success.
 */
class DeleteCallback implements ResultCallback<Void> {
    final FileExplorerFragment fileBrowser;

    DeleteCallback(FileExplorerFragment fileBrowser) {
        this.fileBrowser = fileBrowser;
    }

    public Void onSuccess() {
        // The next file is deleted 500 ms later, on the UI thread of thisPcLayout.
        this.fileBrowser.thisPcLayout.postDelayed(new DeleteNextFileRunnable(this), 500);
        this.fileBrowser.adapter.isSelectable = false;
        return null;
    }

    /**
     * A failure posts nothing, so the files still queued are left undeleted and no completion
     * toast appears.
     */
    public void onFailure(Throwable th) {
    }
}
