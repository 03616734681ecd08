package com.dranelio.ios13.activity;

import android.widget.Toast;

import com.dranelio.ios13.task.FileMoveTask;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.io.File;

/**
 * Pastes the queued files one at a time into the current directory.
 */
class PasteNextFileRunnable implements Runnable {

    final ThisPcSuccessCallback successCallback;

    PasteNextFileRunnable(ThisPcSuccessCallback successCallback) {
        this.successCallback = successCallback;
    }

    @Override
    public void run() {
        // A null queue does nothing at all, with no toast and no task.
        if (successCallback.fileBrowser.selectedFileEnteries != null) {
            if (successCallback.fileBrowser.selectedFileEnteries.size() == 0) {
                // The toast and icon update are skipped when the fragment is no longer attached.
                if (successCallback.fileBrowser.isAdded()) {
                    ((MainActivity) successCallback.fileBrowser.getActivity()).changeRecycleBinIcon();
                    if (successCallback.fileBrowser.isCut) {
                        Toast.makeText(successCallback.fileBrowser.mcontext, successCallback.fileBrowser.getString(R.string.move_complete), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(successCallback.fileBrowser.mcontext, successCallback.fileBrowser.getString(R.string.copy_complete), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            final File path = successCallback.fileBrowser.selectedFileEnteries.get(0).getPath();
            // The entry is removed before the task starts, so the next run picks the following
            // file.
            successCallback.fileBrowser.selectedFileEnteries.remove(0);
            if (successCallback.fileBrowser.isCut) {
                // Mode 1 marks a cut, which moves the file. Mode 0 marks a copy.
                AppUtils.setPasteSrcFile(path, 1);
            } else {
                AppUtils.setPasteSrcFile(path, 0);
            }
            new FileMoveTask(successCallback.fileBrowser, AppUtils.getPasteMode(), successCallback.fileBrowser.callbackPaste).execute(successCallback.fileBrowser.currentDir);
        }
    }
}
