/*
 * Final step after the recycle bin moves: it updates the activity's recycle bin icon and, unless
 * the fragment's cutCopyFlag is set, shows a toast saying the files were moved.
 */
package com.dranelio.ios13.activity;

import android.widget.Toast;

class RecycleBinRefreshTask implements Runnable {
    RecycleBinRefreshTask(RecycleBinMoveTask moveTask) {
        this.moveTask = moveTask;
    }

    @Override
    public void run() {
        // Does nothing once the fragment is detached, because getActivity would then return null.
        if (moveTask.callback.fragment.isAdded()) {
            ((MainActivity) moveTask.callback.fragment.getActivity()).changeRecycleBinIcon();

            if (!moveTask.callback.fragment.cutCopyFlag) {
                Toast.makeText(moveTask.callback.fragment.mcontext, "File(s) moved to Recycle Bin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final RecycleBinMoveTask moveTask;
}
