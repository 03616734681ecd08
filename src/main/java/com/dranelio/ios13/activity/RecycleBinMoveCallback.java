/*
 * After a successful move into the recycle bin, schedules the next step 500 ms later on the
 * fragment's layout and turns off selection in the adapter.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.callback.ResultCallback;

class RecycleBinMoveCallback implements ResultCallback<Void> {
    RecycleBinMoveCallback(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public java.lang.Void onSuccess() {
        // postDelayed runs the task on the main thread through the view's message queue, so
        // RecycleBinMoveTask touches the fragment's list on that thread.
        fragment.thisPcLayout.postDelayed(new RecycleBinMoveTask(this), 500);
        fragment.adapter.isSelectable = false;
        return null;
    }

    @Override
    public void onFailure(Throwable throwable) {}

    final FileExplorerFragment fragment;
}
