/*
 * Builds the file explorer's two dialogs: a read-only properties box for a selected entry and a
 * rename prompt. The rename dialog's OK button is handled by RenameOkListener. It tries a plain
 * file rename first and falls back to the document tree, then rescans both paths and reloads the
 * fragment's current directory before it reports through the ResultCallback.
 */
package com.dranelio.ios13.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.provider.DocumentFile;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranelio.ios13.activity.FileExplorerFragment;
import com.dranelio.ios13.callback.ResultCallback;
import com.dranelio.ios13.model.FileEntry;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;

/**
 * The file explorer's dialogs: the properties of an entry and the rename prompt.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /** Shows the entry's name, folder, size (or item count of a folder) and date. */
    public static void showProperties(FileEntry entry, Context context) {
        // With nothing selected, a toast takes the place of the dialog and nothing else happens.
        if (entry == null) {
            Toast.makeText(context, "Please select a file/folder", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = entry.getPath();
        // File.list returns an array only for a directory, so a non-null result marks a folder: a
        // folder with 3 entries shows "3 item(s)", while a file shows its byte size formatted for
        // the context's locale.
        String[] children = file.list();
        String size = children != null ? children.length + " item(s)" : Formatter.formatFileSize(context, entry.getSize());
        new AlertDialog.Builder(context)
                .setTitle("Properties")
                .setMessage("Name: " + entry.getName()
                        + "\nLocation: " + file.getParent()
                        + "\nSize: " + size
                        + "\nModified: " + DateFormat.getDateTimeInstance().format(entry.getLastModified()))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /** Asks for a new name of the file; the rename reloads the explorer's listing. */
    public static void rename(File file, FileExplorerFragment fragment, ResultCallback<Void> callback) {
        View view = LayoutInflater.from(fragment.mcontext).inflate(R.layout.dialog_edit_text, null);
        EditText etName = (EditText) view.findViewById(R.id.et_userName);
        // The field starts with the current name, so the user edits it instead of retyping it.
        etName.setText(file.getName());
        new AlertDialog.Builder(fragment.mcontext)
                .setTitle(R.string.rename)
                .setView(view)
                .setPositiveButton(R.string.rename, new RenameOkListener(file, fragment, etName, callback))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Renames the file to the entered name, through the SD card's document tree where plain file
     * access may not write. An empty or taken name is refused.
     */
    static final class RenameOkListener implements DialogInterface.OnClickListener {
        final File file;
        final FileExplorerFragment fragment;
        final EditText etName;
        final ResultCallback<Void> callback;

        RenameOkListener(File file, FileExplorerFragment fragment, EditText etName, ResultCallback<Void> callback) {
            this.file = file;
            this.fragment = fragment;
            this.etName = etName;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Surrounding spaces are trimmed, so an entry of only spaces becomes empty and is
            // refused.
            String name = etName.getText().toString().trim();
            File target = new File(file.getParentFile(), name);
            // The checks short-circuit in order: an empty name or an existing target fails before
            // any rename is tried, and the document-tree rename runs only when File.renameTo
            // returns false. Any failure shows a toast and passes an IOException to the callback.
            if (name.isEmpty() || target.exists() || !(file.renameTo(target) || renameDocument(name))) {
                Toast.makeText(fragment.mcontext, R.string.unable_to_rename, Toast.LENGTH_SHORT).show();
                callback.onFailure(new IOException("Cannot rename " + file + " to " + name));
                return;
            }
            // Both the old and the new path go to AppUtils.scanFiles, and only then is the current
            // directory relisted and success reported.
            AppUtils.scanFiles(fragment.mcontext, file);
            AppUtils.scanFiles(fragment.mcontext, target);
            fragment.listContents(fragment.currentDir);
            callback.onSuccess();
        }

        private boolean renameDocument(String name) {
            // A null document counts as a failed rename, just like a false result from
            // DocumentFile.renameTo.
            DocumentFile document = AppUtils.getDocumentFileIfAllowedToWrite(file, fragment.mcontext);
            return document != null && document.renameTo(name);
        }
    }
}
