package com.dranelio.ios13.activity;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.util.AppUtils;

import java.io.File;

class PasteClickListener implements View.OnClickListener {

    final FileExplorerFragment browser;
    final PopupWindow popupWindow;

    PasteClickListener(FileExplorerFragment browserActivity, PopupWindow popupWindow) {
        this.browser = browserActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Set by a prior copy; it is cleared below in every case, so one copy allows one paste
        // attempt.
        if (browser.cutCopyFlag) {
            // On API 21 and up with external memory present, writing may first need SD card
            // permission.
            if (Build.VERSION.SDK_INT >= 21 && AppUtils.externalMemoryAvailable(browser.mcontext)) {
                // Pastes when the current directory can be written or SD card access was granted
                // earlier.
                if (browser.selectedFileEnteries != null && (AppUtils.canPasteORDelete(browser.mcontext,
                        browser.currentDir) || browser.sharedPreferences.getBoolean(
                        "isSDCardPermGranted", false))) {
                    // confirmPaste is told whether the selection holds anything.
                    browser.confirmPaste((browser.selectedFileEnteries.size() > 0));
                } else if (AppUtils.getExternalStorageDirectories(browser.mcontext).length >0) {
                    browser.grantSDCARDPermissionDialog(new File(
                            AppUtils.getExternalStorageDirectories(browser.mcontext)[0]).getName());
                    // Records which action asked for SD card permission.
                    browser.pendingTask = "paste";
                }
            } else {
                if (browser.selectedFileEnteries != null){
                    browser.confirmPaste((browser.selectedFileEnteries.size() > 0));
                }
            }
        } else {
            // Nothing was copied, so selection mode is simply ended.
            Toast.makeText(browser.getActivity(), "Please select a file/folder to paste", Toast.LENGTH_LONG).show();
            browser.adapter.isSelectable = false;
            browser.adapter.notifyDataSetChanged();
        }
        browser.cutCopyFlag = false;
        popupWindow.dismiss();
    }
}
