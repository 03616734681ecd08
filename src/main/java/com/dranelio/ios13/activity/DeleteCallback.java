/*
 * Runs after a file delete finishes: it queues the next delete step on the fragment's layout and
 * turns off item selection in the adapter.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.callback.ResultCallback;

class DeleteCallback implements ResultCallback<Void> {
    final FileExplorerFragment fragment;

    DeleteCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    public Void onSuccess() {
        this.fragment.thisPcLayout.postDelayed(new DeleteNextFileRunnable(this), 500);
        this.fragment.adapter.isSelectable = false;
        return null;
    }

    public void onFailure(Throwable th) {
    }
}
