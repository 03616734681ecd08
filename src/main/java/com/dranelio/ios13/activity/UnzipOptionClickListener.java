package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.task.UnzipTask;

import java.io.File;

/**
 * Unzip action from the popup. It extracts the selected file into currentDir and then leaves
 * selection mode.
 */
class UnzipOptionClickListener implements View.OnClickListener {
    final /* synthetic */ FileExplorerFragment this$0;
    final /* synthetic */ PopupWindow val$popupWindow;

    UnzipOptionClickListener(FileExplorerFragment fileExplorerFragment, PopupWindow popupWindow) {
        this.this$0 = fileExplorerFragment;
        this.val$popupWindow = popupWindow;
    }

    public void onClick(View view) {
        // Both a selected file and currentDir are required; otherwise only a toast is shown.
        if (this.this$0.file == null || this.this$0.currentDir == null) {
            Toast.makeText(this.this$0.mcontext, "Please select a compressed file to unzip", 0).show();
        } else {
            new UnzipTask(this.this$0, this.this$0.file).execute(new File[]{this.this$0.currentDir});
        }
        // Runs on every path. Unlike the zip action, it leaves cutCopyFlag as it is.
        this.val$popupWindow.dismiss();
        this.this$0.listContents(this.this$0.currentDir);
        this.this$0.adapter.isSelectable = false;
        this.this$0.adapter.notifyDataSetChanged();
    }
}
