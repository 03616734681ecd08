/*
 * Popup action that pastes what an earlier copy marked, by calling the fragment's confirmPaste
 * with whether any entries are selected. On API 21 and up with external memory, it first checks
 * write access and may instead ask for SD card permission, recording "paste" as the pending task.
 * cutCopyFlag is cleared on every path, so each copy allows one paste attempt.
 */
package com.dranelio.ios13.activity;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.util.AppUtils;

import java.io.File;

class PasteClickListener implements View.OnClickListener {

    final FileExplorerFragment fragment;
    final PopupWindow popupWindow;

    PasteClickListener(FileExplorerFragment fragment, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cutCopyFlag) {
            // This is the same storage check that delete uses: the target folder must be writable,
            // or the SD permission must already be recorded.
            if (Build.VERSION.SDK_INT >= 21 && AppUtils.externalMemoryAvailable(fragment.mcontext)) {
                if (fragment.selectedFileEnteries != null && (AppUtils.canPasteORDelete(fragment.mcontext,
                        fragment.currentDir) || fragment.sharedPreferences.getBoolean(
                        "isSDCardPermGranted", false))) {
                    // An empty selection still reaches confirmPaste, with false as the argument.
                    fragment.confirmPaste((fragment.selectedFileEnteries.size() > 0));
                } else if (AppUtils.getExternalStorageDirectories(fragment.mcontext).length >0) {
                    // The permission dialog names the first external storage directory by its
                    // folder name.
                    fragment.grantSDCARDPermissionDialog(new File(
                            AppUtils.getExternalStorageDirectories(fragment.mcontext)[0]).getName());
                    fragment.pendingTask = "paste";
                }
            } else {
                // Older APIs, or devices without external memory, skip the permission check. A
                // null selection does nothing here.
                if (fragment.selectedFileEnteries != null){
                    fragment.confirmPaste((fragment.selectedFileEnteries.size() > 0));
                }
            }
        } else {
            Toast.makeText(fragment.getActivity(), "Please select a file/folder to paste", Toast.LENGTH_LONG).show();
            fragment.adapter.isSelectable = false;
            fragment.adapter.notifyDataSetChanged();
        }
        // Cleared even when a permission dialog was shown instead of pasting.
        fragment.cutCopyFlag = false;
        popupWindow.dismiss();
    }
}
