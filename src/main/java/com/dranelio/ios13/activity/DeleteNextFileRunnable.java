package com.dranelio.ios13.activity;

import android.widget.Toast;

import com.dranelio.ios13.task.AsyncFileTask;

import java.io.File;

/**
 * Deletes the queued files one at a time, taking from the head of selectedFileEnteries.
 */
class DeleteNextFileRunnable implements Runnable {
    final DeleteCallback deleteCallback;

    DeleteNextFileRunnable(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    public void run() {
        // An empty queue means the batch is done, so the bin icon is refreshed and the user is
        // told, unless the explorer was closed meanwhile.
        if (this.deleteCallback.fragment.selectedFileEnteries.size() == 0) {
            if (this.deleteCallback.fragment.isAdded()) {
                ((MainActivity) this.deleteCallback.fragment.getActivity()).changeRecycleBinIcon();
                Toast.makeText(this.deleteCallback.fragment.mcontext, "File(s) deleted", Toast.LENGTH_LONG).show();
            }
            return;
        }
        File path = this.deleteCallback.fragment.selectedFileEnteries.get(0).getPath();
        // The entry is removed before the task starts, so the next run picks the following file.
        this.deleteCallback.fragment.selectedFileEnteries.remove(0);
        new AsyncFileTask(this.deleteCallback.fragment, this.deleteCallback.fragment.callback).execute(path);
    }
}
