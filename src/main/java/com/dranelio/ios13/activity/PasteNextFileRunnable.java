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
        if (successCallback.fragment.selectedFileEnteries != null) {
            if (successCallback.fragment.selectedFileEnteries.size() == 0) {
                // The toast and icon update are skipped when the fragment is no longer attached.
                if (successCallback.fragment.isAdded()) {
                    ((MainActivity) successCallback.fragment.getActivity()).changeRecycleBinIcon();
                    if (successCallback.fragment.isCut) {
                        Toast.makeText(successCallback.fragment.mcontext, successCallback.fragment.getString(R.string.move_complete), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(successCallback.fragment.mcontext, successCallback.fragment.getString(R.string.copy_complete), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            final File path = successCallback.fragment.selectedFileEnteries.get(0).getPath();
            // The entry is removed before the task starts, so the next run picks the following
            // file.
            successCallback.fragment.selectedFileEnteries.remove(0);
            if (successCallback.fragment.isCut) {
                // Mode 1 marks a cut, which moves the file. Mode 0 marks a copy.
                AppUtils.setPasteSrcFile(path, 1);
            } else {
                AppUtils.setPasteSrcFile(path, 0);
            }
            new FileMoveTask(successCallback.fragment, AppUtils.getPasteMode(), successCallback.fragment.callbackPaste).execute(successCallback.fragment.currentDir);
        }
    }
}
