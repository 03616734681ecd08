/*
 * Takes one step of a copy or move batch. It pops the first selected entry, records it as the
 * paste source in cut or copy mode, and starts a FileMoveTask into the current directory with
 * callbackPaste. When the queue is empty, it refreshes the bin icon and reports completion,
 * provided the fragment is still attached.
 */
package com.dranelio.ios13.activity;

import android.widget.Toast;

import com.dranelio.ios13.task.FileMoveTask;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.io.File;

class PasteNextFileRunnable implements Runnable {

    final PasteCallback pasteCallback;

    PasteNextFileRunnable(PasteCallback pasteCallback) {
        this.pasteCallback = pasteCallback;
    }

    @Override
    public void run() {
        // A null selection list makes the step do nothing.
        if (pasteCallback.fragment.selectedFileEnteries != null) {
            if (pasteCallback.fragment.selectedFileEnteries.size() == 0) {
                if (pasteCallback.fragment.isAdded()) {
                    ((MainActivity) pasteCallback.fragment.getActivity()).changeRecycleBinIcon();
                    if (pasteCallback.fragment.isCut) {
                        Toast.makeText(pasteCallback.fragment.mcontext, pasteCallback.fragment.getString(R.string.move_complete), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(pasteCallback.fragment.mcontext, pasteCallback.fragment.getString(R.string.copy_complete), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            final File path = pasteCallback.fragment.selectedFileEnteries.get(0).getPath();
            // Removed before the task starts, so the next step takes the following entry.
            pasteCallback.fragment.selectedFileEnteries.remove(0);
            if (pasteCallback.fragment.isCut) {
                // isCut maps to 1 and a copy to 0, before FileMoveTask is built with
                // AppUtils.getPasteMode().
                AppUtils.setPasteSrcFile(path, 1);
            } else {
                AppUtils.setPasteSrcFile(path, 0);
            }
            new FileMoveTask(pasteCallback.fragment, AppUtils.getPasteMode(), pasteCallback.fragment.callbackPaste).execute(pasteCallback.fragment.currentDir);
        }
    }
}
