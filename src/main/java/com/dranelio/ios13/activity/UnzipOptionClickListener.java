/*
 * A popup menu action that extracts the fragment's selected file into its current directory with
 * an UnzipTask, or shows a toast when either the file or the directory is missing. Either way, it
 * then closes the popup, relists the current directory and turns off the adapter's selection mode.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.task.UnzipTask;

import java.io.File;

class UnzipOptionClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    UnzipOptionClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        if (this.fragment.file == null || this.fragment.currentDir == null) {
            Toast.makeText(this.fragment.mcontext, "Please select a compressed file to unzip", Toast.LENGTH_SHORT).show();
        } else {
            new UnzipTask(this.fragment, this.fragment.file).execute(new File[]{this.fragment.currentDir});
        }
        this.popupWindow.dismiss();
        // This runs on both branches, so the list is reset even after the toast.
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.adapter.notifyDataSetChanged();
    }
}
