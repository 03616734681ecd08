/*
 * Builds a zip archive from a list of paths on a background thread. doInBackground opens an output
 * file in the target folder under the name FileAccess.freeName returns. The recursive add then
 * writes each path as an entry named after its last component and descends into folders. After the
 * stream is closed, the new file is scanned. onPostExecute reloads the explorer if the fragment is
 * still attached and toasts the outcome. Any IOException makes the whole task report failure, even
 * if some entries were already written.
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the given files and folders (folders with everything in them) into a new zip file in the
 * given folder, then reloads the explorer's listing and tells the user the outcome.
 */
public class ZipTask extends AsyncTask<File, Void, Boolean> {
    private final FileExplorerFragment fragment;
    private final String[] paths;
    private final String zipName;
    private final Context context;

    public ZipTask(FileExplorerFragment fragment, String[] paths, String zipName) {
        this.fragment = fragment;
        this.paths = paths;
        this.zipName = zipName;
        this.context = fragment.mcontext;
    }

    @Override
    protected Boolean doInBackground(File... dirs) {
        File zipFile = FileAccess.freeName(dirs[0], zipName);
        try {
            ZipOutputStream zip = new ZipOutputStream(FileAccess.openOutput(context, zipFile));
            try {
                for (String path : paths) {
                    File file = new File(path);
                    // Entries start at the item's own name, not its full path. For example,
                    // /sdcard/Docs/a.txt is stored as a.txt, and a folder Docs is stored as Docs/
                    // with its children under that prefix.
                    add(zip, file, file.getName());
                }
            } finally {
                // Closing the ZipOutputStream writes the archive's central directory, so it runs
                // even after an error and always before the file is scanned.
                zip.close();
            }
        } catch (IOException e) {
            return false;
        }
        AppUtils.scanFiles(context, zipFile);
        return true;
    }

    /** Adds the file as the entry name; a folder adds its children under name/. */
    private void add(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // The trailing slash marks a directory entry in the zip format. The entry is closed at
            // once because it carries no data, which lets an empty folder still appear in the
            // archive.
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            for (File child : file.listFiles()) {
                // Each level extends the prefix: child b.txt of Docs becomes Docs/b.txt, and a
                // file c in subfolder Sub becomes Docs/Sub/c.
                add(zip, child, name + "/" + child.getName());
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        FileInputStream in = new FileInputStream(file);
        try {
            FileAccess.pump(in, zip);
        } finally {
            in.close();
        }
        // closeEntry is reached only when pumping succeeded; an IOException leaves add at once and
        // fails the whole task.
        zip.closeEntry();
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (fragment.isAdded()) {
            fragment.listContents(fragment.currentDir);
        }
        Toast.makeText(context, done ? "File(s) zipped" : context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
    }
}
