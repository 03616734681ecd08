/*
 * Moves the fragment's selected entries into the recycle bin one at a time. Each run takes the
 * first entry, removes it from the list and starts a FileMoveTask with the fragment's move
 * callback. Once the list is empty, it schedules the refresh step instead.
 */
package com.dranelio.ios13.activity;

import com.dranelio.ios13.task.FileMoveTask;
import com.dranelio.ios13.util.AppUtils;

import java.io.File;

class RecycleBinMoveTask implements Runnable {
    RecycleBinMoveTask(RecycleBinMoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null list means there is nothing to do, and nothing further is scheduled.
        if (callback.fragment.selectedFileEnteries != null) {
            if (callback.fragment.selectedFileEnteries.size() == 0) {
                callback.fragment.thisPcLayout.postDelayed(new RecycleBinRefreshTask(this), 500);
                return;
            }

            File file = callback.fragment.selectedFileEnteries.get(0).getPath();
            callback.fragment.selectedFileEnteries.remove(0);

            // The entry named "Recycle Bin" is not moved into itself; the move callback is called
            // directly instead.
            if (!file.getName().equals("Recycle Bin"))
            {
                // The source file is stored with mode 1 before the move task reads the paste mode
                // back through AppUtils.
                AppUtils.setPasteSrcFile(file, 1);
                new FileMoveTask(callback.fragment, AppUtils.getPasteMode(), callback.fragment.callbackMove)
                        .execute(new File[]{callback.fragment.RecycleBin});
            } else {
                callback.fragment.callbackMove.onSuccess();
            }
        }
    }

    final RecycleBinMoveCallback callback;
}
