/*
 * Pastes the file registered through AppUtils.setPasteSrcFile into a folder, off the main thread.
 * The constructor reads the source and the context once. doInBackground either renames the file or
 * copies it and then deletes the original; in mode 0 it only copies. onPostExecute then reloads
 * the explorer and reports the outcome to the callback. Because the source is captured at
 * construction, it must be registered before the task is built, and later registrations do not
 * reach this task.
 */
package com.dranelio.ios13.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dranelio.ios13.activity.FileExplorerFragment;
import com.dranelio.ios13.callback.ResultCallback;
import com.dranelio.ios13.util.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Moves (paste mode 1) or copies (mode 0) the file registered with AppUtils.setPasteSrcFile into
 * the given folder, under a free name, then reloads the explorer's listing and reports the outcome
 * to the callback.
 */
public class FileMoveTask extends AsyncTask<File, Void, Boolean> {
    private final FileExplorerFragment fragment;
    private final int pasteMode;
    private final ResultCallback<Void> callback;
    private final Context context;
    private final File src;

    public FileMoveTask(FileExplorerFragment fragment, int pasteMode, ResultCallback<Void> callback) {
        this.fragment = fragment;
        this.pasteMode = pasteMode;
        this.callback = callback;
        this.context = fragment.mcontext;
        this.src = AppUtils.getPasteSrcFile();
    }

    @Override
    protected Boolean doInBackground(File... dirs) {
        // Moving a file to the folder it is in leaves it as it is.
        if (pasteMode == 1 && dirs[0].equals(src.getParentFile())) {
            return true;
        }
        File target = FileAccess.freeName(dirs[0], src.getName());
        // A folder cannot go into itself.
        if (target.getPath().startsWith(src.getPath() + File.separator)) {
            return false;
        }
        try {
            // For a move, a rename is tried first; File.renameTo fails, for example, across
            // volumes, and then the file is copied and the source deleted. A copy (mode other than
            // 1) always goes straight to FileAccess.copy.
            if (pasteMode != 1 || !src.renameTo(target)) {
                FileAccess.copy(context, src, target);
                // A move whose copy succeeded but whose delete failed is reported as a failure,
                // although the target now exists.
                if (pasteMode == 1 && !FileAccess.delete(context, src)) {
                    return false;
                }
            }
        } catch (IOException e) {
            return false;
        }
        // Both paths are scanned, so the media store learns of the new target and of the source
        // that was moved away or left in place.
        AppUtils.scanFiles(context, src);
        AppUtils.scanFiles(context, target);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // The listing is reloaded only while the fragment is still attached, but the callback
        // hears the outcome either way.
        if (fragment.isAdded()) {
            fragment.listContents(fragment.currentDir);
        }
        if (done) {
            callback.onSuccess();
        } else {
            callback.onFailure(new IOException("Cannot paste " + src));
        }
    }
}
