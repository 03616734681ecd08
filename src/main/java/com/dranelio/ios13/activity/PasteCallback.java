/*
 * Result callback for one paste of the explorer; a success chains the next paste through a delayed
 * PasteNextFileRunnable, so files are pasted one at a time.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.callback.ResultCallback;

/**
 * After each successful paste, the next file is scheduled 500 ms later and selection mode is
 * turned off. Failures are ignored.
 */
class PasteCallback implements ResultCallback<Void> {
    PasteCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public java.lang.Void onSuccess() {
        fragment.thisPcLayout.postDelayed(new PasteNextFileRunnable(this), 500L);
        fragment.adapter.isSelectable = false;
        // The result type is Void, so null is the only value there is to return.
        return null;
    }

    @Override
    public void onFailure(Throwable throwable) {}

    final FileExplorerFragment fragment;
}
