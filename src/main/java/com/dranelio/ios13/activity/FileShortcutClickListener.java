/*
 * Handles the shortcut entry of the file explorer popup: if the chosen entry is a directory, a
 * folder shortcut DesktopItem holding its name and absolute path is added to the desktop,
 * otherwise a toast asks for a folder. Either way the current directory is listed again, selection
 * mode is turned off and the popup is closed.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import launcher.model.DesktopItem;

class FileShortcutClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    FileShortcutClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        // mcontext is cast to MainActivity, so this only works when the explorer was opened with a
        // MainActivity context.
        if (this.fragment.fileListEntry != null && this.fragment.fileListEntry.getPath().isDirectory()) {
            ((MainActivity) this.fragment.mcontext).addShortcut(new DesktopItem(this.fragment.fileListEntry.getName(), "FileFolderIcon", "dir_icon", this.fragment.fileListEntry.getPath().getAbsolutePath()));
        } else {
            Toast.makeText(this.fragment.mcontext, "Please select a folder to create shortcut", Toast.LENGTH_LONG).show();
        }
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        this.fragment.adapter.notifyDataSetChanged();
        this.popupWindow.dismiss();
    }
}
