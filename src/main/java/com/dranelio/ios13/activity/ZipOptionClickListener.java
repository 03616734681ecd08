/*
 * A popup menu action that starts a ZipTask writing into the fragment's current directory. If the
 * tapped item is a folder, the paths passed are its direct children. If it is a file, the paths
 * are every entry the fragment holds as selected. The archive name comes from the current time,
 * and when no folder or selection is available a toast asks for one. Afterwards the popup closes,
 * the directory is relisted, and both selection mode and the cut/copy flag are cleared.
 */
package com.dranelio.ios13.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.task.ZipTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class ZipOptionClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    ZipOptionClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view) {
        if (this.fragment.file != null) {
            if (this.fragment.file.isDirectory()) {
                File[] listFiles = this.fragment.file.listFiles();
                // listFiles returns null for a folder that cannot be read, and then no task starts
                // and no toast is shown. An empty folder still starts a task with zero paths.
                if (listFiles != null) {
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < listFiles.length; i++) {
                        arrayList.add(listFiles[i].toString());
                    }
                    String[] paths = (String[]) arrayList.toArray(new String[arrayList.size()]);
                    Calendar now = Calendar.getInstance();
                    // The pattern yyyyMMddHHmmss renders the time as 14 digits with a 24-hour
                    // hour, so two archives started in the same second get the same name.
                    new ZipTask(this.fragment, paths, "Zipped-" + new SimpleDateFormat("yyyyMMddHHmmss").format(now.getTime()) + ".zip").execute(new File[]{this.fragment.currentDir});
                }
            } else if (this.fragment.file.isFile()) {
                this.fragment.getSelectedFiles();
                // selectedFileEnteries is read only after getSelectedFiles has been called, and
                // the tapped file itself is not added to the paths.
                if (this.fragment.selectedFileEnteries.size() != 0) {
                    String[] paths = new String[this.fragment.selectedFileEnteries.size()];
                    for (int i = 0; i < this.fragment.selectedFileEnteries.size(); i++) {
                        paths[i] = this.fragment.selectedFileEnteries.get(i).getPath().getPath();
                    }
                    Calendar now = Calendar.getInstance();
                    new ZipTask(this.fragment, paths, "Zipped-" + new SimpleDateFormat("yyyyMMddHHmmss").format(now.getTime()) + ".zip").execute(new File[]{this.fragment.currentDir});
                } else {
                    Toast.makeText(this.fragment.mcontext, "Please select a file/folder to compress", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this.fragment.mcontext, "Please select a file/folder to compress", Toast.LENGTH_SHORT).show();
        }
        this.popupWindow.dismiss();
        this.fragment.listContents(this.fragment.currentDir);
        this.fragment.adapter.isSelectable = false;
        // Unlike the unzip action, this one also resets the cut/copy flag.
        this.fragment.cutCopyFlag = false;
        this.fragment.adapter.notifyDataSetChanged();
    }
}
