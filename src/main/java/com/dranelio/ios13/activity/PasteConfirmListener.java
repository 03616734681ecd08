/*
 * Confirms a paste in the file explorer: it dismisses the dialog, then starts a FileMoveTask with
 * the current paste mode and the fragment's paste callback.
 */
package com.dranelio.ios13.activity;

import android.content.DialogInterface;

import com.dranelio.ios13.task.FileMoveTask;
import com.dranelio.ios13.util.AppUtils;

import java.io.File;

class PasteConfirmListener implements DialogInterface.OnClickListener {
    final FileExplorerFragment fragment;

    PasteConfirmListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // currentDir is read at click time, so the target is the folder open when the user
        // confirms.
        new FileMoveTask(this.fragment, AppUtils.getPasteMode(), this.fragment.callbackPaste).execute(new File[]{this.fragment.currentDir});
    }
}
