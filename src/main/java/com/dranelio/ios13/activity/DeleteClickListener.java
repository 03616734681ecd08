package com.dranelio.ios13.activity;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dranelio.ios13.util.AppUtils;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {

    final FileExplorerFragment browser;
    final PopupWindow popupWindow;

    DeleteClickListener(FileExplorerFragment browserActivity, PopupWindow popupWindow) {
        this.browser = browserActivity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // A delete always cancels a pending copy.
        browser.cutCopyFlag = false;
        // Inside the Recycle Bin, items are removed for good; elsewhere they are moved to the bin.
        if(browser.currentDir.getAbsolutePath().contains("Recycle Bin")){
            browser.permanentlyDeleteItems();
        }else {
            browser.getSelectedFiles();
            // Only a single-item selection of the bin folder itself is refused.
            if(browser.selectedFileEnteries.size() == 1 &&
                    browser.selectedFileEnteries.get(0).getName().equals("Recycle Bin")){
                Toast.makeText(browser.getActivity(),"Recycle Bin cannot be deleted", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
                return;
            }
            // Same storage check as paste: on API 21 and up with external memory, SD card
            // permission may be needed for a selection; an empty one only ends selection mode.
            if (Build.VERSION.SDK_INT >= 21 && AppUtils.externalMemoryAvailable(browser.mcontext) && !browser.selectedFileEnteries.isEmpty()) {
                if (AppUtils.canPasteORDelete(browser.mcontext, browser.currentDir)
                        || browser.sharedPreferences.getBoolean("isSDCardPermGranted", false)) {
                    browser.moveToBin();
                    // Dismissed here because the return skips the dismiss at the end.
                    popupWindow.dismiss();
                    return;
                }
                if (AppUtils.getExternalStorageDirectories(browser.mcontext).length > 0) {
                    browser.grantSDCARDPermissionDialog(new File(AppUtils.getExternalStorageDirectories(browser.mcontext)[0]).getName());
                    // Records which action asked for SD card permission.
                    browser.pendingTask = "delete";
                    browser.adapter.isSelectable = false;
                    browser.adapter.notifyDataSetChanged();
                }
            } else if (browser.selectedFileEnteries == null || browser.selectedFileEnteries.isEmpty()) {
                browser.adapter.isSelectable = false;
                browser.adapter.notifyDataSetChanged();
            } else {
                browser.moveToBin();
            }
        }
        popupWindow.dismiss();
    }
}
