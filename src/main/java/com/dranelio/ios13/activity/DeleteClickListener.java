/*
 * Popup action for deleting in the file explorer. Inside the Recycle Bin folder, items are removed
 * for good. Anywhere else, the selection is moved to the bin, unless it is only the bin folder
 * itself. On API 21 and up with external memory, a storage permission check may first show a grant
 * dialog and record "delete" as the pending task. The popup is dismissed on every path.
 */
package com.dranelio.ios13.activity;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.util.AppUtils;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {

    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    DeleteClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Clears any pending copy, so a later paste is refused until a new copy is made.
        fragment.cutCopyFlag = false;
        // The match is on any part of the absolute path, so every folder below one whose path
        // contains "Recycle Bin" is treated as being inside the bin.
        if(fragment.currentDir.getAbsolutePath().contains("Recycle Bin")){
            fragment.permanentlyDeleteItems();
        }else {
            fragment.getSelectedFiles();
            // Only a selection of exactly one item named Recycle Bin is refused here. The bin is
            // never moved into itself through this path.
            if(fragment.selectedFileEnteries.size() == 1 &&
                    fragment.selectedFileEnteries.get(0).getName().equals("Recycle Bin")){
                Toast.makeText(fragment.getActivity(),"Recycle Bin cannot be deleted", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                return;
            }
            // Same storage check as paste: on API 21 and up with external memory, SD card
            // permission may be needed for a selection; an empty one only ends selection mode.
            if (Build.VERSION.SDK_INT >= 21 && AppUtils.externalMemoryAvailable(fragment.mcontext) && !fragment.selectedFileEnteries.isEmpty()) {
                // Moves the files to the bin at once if the current folder can be written or the
                // SD card permission is already recorded in preferences.
                if (AppUtils.canPasteORDelete(fragment.mcontext, fragment.currentDir)
                        || fragment.sharedPreferences.getBoolean("isSDCardPermGranted", false)) {
                    fragment.moveToBin();
                    popupWindow.dismiss();
                    return;
                }
                // Otherwise, if an external storage directory exists, asks for permission on the
                // first one, shown by its folder name. It records "delete" as the pending task and
                // closes selection mode meanwhile.
                if (AppUtils.getExternalStorageDirectories(fragment.mcontext).length > 0) {
                    fragment.grantSDCARDPermissionDialog(new File(AppUtils.getExternalStorageDirectories(fragment.mcontext)[0]).getName());
                    fragment.pendingTask = "delete";
                    fragment.adapter.isSelectable = false;
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (fragment.selectedFileEnteries == null || fragment.selectedFileEnteries.isEmpty()) {
                fragment.adapter.isSelectable = false;
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.moveToBin();
            }
        }
        popupWindow.dismiss();
    }
}
