package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import launcher.model.DesktopItem;

/**
 * Adds a desktop shortcut only when the selected entry is a directory. Files or no selection get a
 * toast instead.
 */
class FileShortcutClickListener implements View.OnClickListener {
    final FileExplorerFragment this$0;
    final PopupWindow val$pw;

    FileShortcutClickListener(FileExplorerFragment fileBrowserActivity, PopupWindow popupWindow) {
        this.this$0 = fileBrowserActivity;
        this.val$pw = popupWindow;
    }

    public void onClick(View view) {
        // mcontext is cast to MainActivity, so this only works when the browser was opened with a
        // MainActivity context.
        if (this.this$0.fileListEntry != null && this.this$0.fileListEntry.getPath().isDirectory()) {
            ((MainActivity) this.this$0.mcontext).addShortcut(new DesktopItem(this.this$0.fileListEntry.getName(), "FileFolderIcon", "dir_icon", this.this$0.fileListEntry.getPath().getAbsolutePath()));
        } else {
            Toast.makeText(this.this$0.mcontext, "Please select a folder to create shortcut", Toast.LENGTH_LONG).show();
        }
        // Whatever the outcome, the listing is reloaded, selection mode is switched off and the
        // popup is closed.
        this.this$0.listContents(this.this$0.currentDir);
        this.this$0.adapter.isSelectable = false;
        this.this$0.adapter.notifyDataSetChanged();
        this.val$pw.dismiss();
    }
}
