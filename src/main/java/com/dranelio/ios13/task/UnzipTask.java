/*
 * Extracts every entry of a zip archive into a folder on a background thread. Folders are created
 * through FileAccess, and each file's bytes are streamed out with FileAccess.pump. Back on the
 * main thread, the explorer's listing is reloaded if the fragment is still attached, and a toast
 * reports the result. The result is true only when at least one entry was read and no IOException
 * occurred, so an empty archive is reported as a failure.
 */
package com.dranelio.ios13.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dranelio.ios13.activity.FileExplorerFragment;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip file into the given folder, then reloads the explorer's listing and tells the
 * user the outcome.
 */
public class UnzipTask extends AsyncTask<File, Void, Boolean> {
    private final FileExplorerFragment fragment;
    private final File zipFile;
    private final Context context;

    public UnzipTask(FileExplorerFragment fragment, File zipFile) {
        this.fragment = fragment;
        this.zipFile = zipFile;
        this.context = fragment.mcontext;
    }

    @Override
    protected Boolean doInBackground(File... dirs) {
        boolean any = false;
        try {
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
            try {
                // The update clause sets any after each completed pass, and the continue for
                // folders also reaches it, so a folder entry alone is enough for success.
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; any = true) {
                    File file = new File(dirs[0], entry.getName());
                    if (entry.isDirectory()) {
                        FileAccess.mkdirs(context, file);
                        continue;
                    }
                    // Parent folders are made before each file because an archive need not list a
                    // folder entry before the files inside it.
                    FileAccess.mkdirs(context, file.getParentFile());
                    OutputStream out = FileAccess.openOutput(context, file);
                    try {
                        // Reading from the ZipInputStream yields only the current entry's bytes;
                        // the next getNextEntry moves past the rest. The finally closes the output
                        // even when pumping fails.
                        FileAccess.pump(zip, out);
                    } finally {
                        out.close();
                    }
                    // Each extracted file is scanned so the media store lists it; folders are not
                    // scanned.
                    AppUtils.scanFiles(context, file);
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            return false;
        }
        return any;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (fragment.isAdded()) {
            fragment.listContents(fragment.currentDir);
        }
        Toast.makeText(context, done ? "File(s) unzipped" : context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
