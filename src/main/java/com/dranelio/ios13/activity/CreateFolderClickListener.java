/*
 * Dialog button handler that makes a folder, named from the text field, inside the fragment's
 * current directory. Below Lollipop, or with no external memory, it calls a plain mkDir. Otherwise
 * it first checks write access and may offer the SD card permission dialog. It then uses the
 * document API for paths on the SD card and mkDir for other paths. On success it reloads the list
 * and schedules a refresh 500 ms later on the fragment's layout. The new path is handed to
 * scanFolder.
 */
package com.dranelio.ios13.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.support.v4.provider.DocumentFile;
import android.view.View;
import android.widget.EditText;

import com.dranelio.ios13.util.AppUtils;

import java.io.File;

/** Creates a folder with the entered name in the current directory. */
class CreateFolderClickListener implements View.OnClickListener {
    final FileExplorerFragment fragment;
    final EditText etFolderName;
    final AlertDialog alertDialog;

    CreateFolderClickListener(FileExplorerFragment fragment, EditText etFolderName, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.etFolderName = etFolderName;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        CharSequence charSequence = etFolderName.getText();
        // Legacy path: if mkDir fails, nothing else happens and the dialog stays open so the name
        // can be edited. Only a successful mkDir reloads, scans and dismisses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !AppUtils.externalMemoryAvailable(fragment.mcontext)) {
            if (AppUtils.mkDir(fragment.mcontext, fragment.currentDir.getAbsolutePath(), charSequence)) {
                fragment.listContents(fragment.currentDir);
                fragment.thisPcLayout.postDelayed(new FolderRefreshFallbackRunnable(this), 500L);
                AppUtils.scanFolder(fragment.mcontext, new File(fragment.currentDir.getAbsolutePath() + File.separator + charSequence.toString()));
                alertDialog.dismiss();
            }
            return;
        }
        boolean success;
        // With no write access and no stored SD card grant flag, the handler returns with the
        // dialog still open. The permission prompt appears only when at least one external storage
        // directory is reported.
        if (!AppUtils.canPasteORDelete(fragment.mcontext, fragment.currentDir)
                && !fragment.sharedPreferences.getBoolean("isSDCardPermGranted", false)) {
            if (AppUtils.getExternalStorageDirectories(fragment.mcontext).length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The prompt gets the last path segment of the first external storage directory.
                fragment.grantSDCARDPermissionDialog(new File(AppUtils.getExternalStorageDirectories(fragment.mcontext)[0]).getName());
            }
            return;
        }
        // Folders on the SD card have to be created through the document API
        if (fragment.currentDir.getAbsolutePath().startsWith(AppUtils.getExternalStorageDirectories(fragment.mcontext)[0])) {
            DocumentFile docFile = AppUtils.getDocumentFileIfAllowedToWrite(new File(fragment.currentDir.getAbsolutePath()), fragment.mcontext);
            if (docFile != null) {
                DocumentFile fileNew = docFile.createDirectory(charSequence.toString());
                // createDirectory can return null, so success needs a non-null result whose
                // exists() is true. A null parent document also counts as failure.
                if (fileNew != null) success = fileNew.exists();
                else success = false;
            } else {
                success = false;
            }
        } else {
            success = AppUtils.mkDir(fragment.mcontext, fragment.currentDir.getAbsolutePath(), charSequence);
        }
        // Unlike the legacy branch, the scan and dismiss below run even when creation failed.
        if (success) {
            fragment.listContents(fragment.currentDir);
            fragment.thisPcLayout.postDelayed(new FolderRefreshRunnable(this), 500L);
        }
        AppUtils.scanFolder(fragment.mcontext, new File(fragment.currentDir.getAbsolutePath() + File.separator + charSequence.toString()));
        alertDialog.dismiss();
    }
}
