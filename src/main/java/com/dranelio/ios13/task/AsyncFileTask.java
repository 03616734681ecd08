/*
 * Runs FileAccess.delete on a background thread for the first File given to execute(), then, on
 * the main thread, reloads the explorer listing and calls the callback. The file is kept in a
 * field so onPostExecute can name it when the delete fails.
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
 * Deletes one file or folder for good, then reloads the explorer's listing and reports the outcome
 * to the callback.
 */
public class AsyncFileTask extends AsyncTask<File, Void, Boolean> {
    private final FileExplorerFragment fragment;
    private final ResultCallback<Void> callback;
    private final Context context;
    private File file;

    public AsyncFileTask(FileExplorerFragment fragment, ResultCallback<Void> callback) {
        this.fragment = fragment;
        this.callback = callback;
        // The context is read from the fragment once, before the task starts.
        this.context = fragment.mcontext;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        // Only the first argument is used; execute() with no file throws
        // ArrayIndexOutOfBoundsException here.
        file = files[0];
        boolean deleted = FileAccess.delete(context, file);
        // The scan runs whether or not the delete succeeded.
        AppUtils.scanFiles(context, file);
        return deleted;
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        // The listing is reloaded only while the fragment is attached; the callback below runs
        // either way.
        if (fragment.isAdded()) {
            fragment.listContents(fragment.currentDir);
        }
        if (deleted) {
            callback.onSuccess();
        } else {
            callback.onFailure(new IOException("Cannot delete " + file));
        }
    }
}
