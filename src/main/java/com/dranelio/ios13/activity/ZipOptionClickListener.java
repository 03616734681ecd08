package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.task.ZipTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Zip action from the popup. It archives the children of the selected directory, or the checked
 * entries, into currentDir, and then leaves selection mode.
 */
class ZipOptionClickListener implements View.OnClickListener {
    final /* synthetic */ FileExplorerFragment this$0;
    final /* synthetic */ PopupWindow val$popupWindow;

    ZipOptionClickListener(FileExplorerFragment fileExplorerFragment, PopupWindow popupWindow) {
        this.this$0 = fileExplorerFragment;
        this.val$popupWindow = popupWindow;
    }

    public void onClick(View view) {
        if (this.this$0.file != null) {
            // A directory is archived by its children, not as itself. listFiles returns null on an
            // I/O error or an unreadable directory; then nothing is zipped and no message is
            // shown.
            if (this.this$0.file.isDirectory()) {
                File[] listFiles = this.this$0.file.listFiles();
                if (listFiles != null) {
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < listFiles.length; i++) {
                        arrayList.add(listFiles[i].toString());
                    }
                    String[] strArr = (String[]) arrayList.toArray(new String[arrayList.size()]);
                    Calendar instance = Calendar.getInstance();
                    // The name carries a 14-digit stamp down to the second, so two zips started in
                    // the same second get the same name.
                    new ZipTask(this.this$0, strArr, "Zipped-" + new SimpleDateFormat("yyyyMMddHHmmss").format(instance.getTime()) + ".zip").execute(new File[]{this.this$0.currentDir});
                }
            } else if (this.this$0.file.isFile()) {
                // When a plain file is selected, the archive uses the checked entries rather than
                // that file. With none checked, only a toast is shown.
                this.this$0.getSelectedFiles();
                if (this.this$0.selectedFileEnteries.size() != 0) {
                    String[] strArr2 = new String[this.this$0.selectedFileEnteries.size()];
                    for (int i2 = 0; i2 < this.this$0.selectedFileEnteries.size(); i2++) {
                        strArr2[i2] = this.this$0.selectedFileEnteries.get(i2).getPath().getPath();
                    }
                    Calendar instance2 = Calendar.getInstance();
                    new ZipTask(this.this$0, strArr2, "Zipped-" + new SimpleDateFormat("yyyyMMddHHmmss").format(instance2.getTime()) + ".zip").execute(new File[]{this.this$0.currentDir});
                } else {
                    Toast.makeText(this.this$0.mcontext, "Please select a file/folder to compress", 0).show();
                }
            }
        } else {
            Toast.makeText(this.this$0.mcontext, "Please select a file/folder to compress", 0).show();
        }
        // Runs on every path: the popup closes, the listing reloads and select/cut-copy mode ends,
        // even when no zip was started.
        this.val$popupWindow.dismiss();
        this.this$0.listContents(this.this$0.currentDir);
        this.this$0.adapter.isSelectable = false;
        this.this$0.cutCopyFlag = false;
        this.this$0.adapter.notifyDataSetChanged();
    }
}
