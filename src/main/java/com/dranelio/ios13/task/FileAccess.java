/*
 * Static helpers with no state, used by the explorer's tasks. delete and copy walk folders
 * recursively: delete handles children before the folder, copy makes the folder before its
 * children. mkdirs and openOutput fall back to the parent folder's writable DocumentFile when
 * plain java.io calls fail. When no DocumentFile is granted, they give up with false or an
 * IOException.
 */
package com.dranelio.ios13.task;

import android.content.Context;
import android.support.v4.provider.DocumentFile;

import com.dranelio.ios13.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file operations of the explorer's tasks. Each tries plain file access first and falls back
 * to the SD card's granted document tree, where plain access may not write.
 */
final class FileAccess {
    private FileAccess() {
    }

    /** Deletes a file, or a folder with everything in it. */
    static boolean delete(Context context, File file) {
        // listFiles() is null for a plain file or an unreadable folder, so the loop is skipped and
        // only the file itself is tried.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete() removes only empty folders; a child's
                // result is ignored, and the folder's own delete decides what is returned.
                delete(context, child);
            }
        }
        if (file.delete()) {
            return true;
        }
        DocumentFile document = AppUtils.getDocumentFileIfAllowedToWrite(file, context);
        return document != null && document.delete();
    }

    /** Creates the folder and its missing parents. */
    static void mkdirs(Context context, File dir) throws IOException {
        // A folder that already exists counts as success, so repeated calls just return.
        if (dir.isDirectory() || dir.mkdirs()) {
            return;
        }
        // Parents are made first, recursively, so createDirectory has a folder to work in; for
        // a/b/c with only a present, b is made first, then c.
        mkdirs(context, dir.getParentFile());
        DocumentFile parent = AppUtils.getDocumentFileIfAllowedToWrite(dir.getParentFile(), context);
        if (parent == null || parent.createDirectory(dir.getName()) == null) {
            throw new IOException("Cannot create " + dir);
        }
    }

    /** Opens the file for writing, creating it. */
    static OutputStream openOutput(Context context, File file) throws IOException {
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            DocumentFile parent = AppUtils.getDocumentFileIfAllowedToWrite(file.getParentFile(), context);
            // createFile gives null when it fails; then, as with no granted parent, the original
            // FileNotFoundException is rethrown below.
            DocumentFile document = parent == null ? null : parent.createFile("application/octet-stream", file.getName());
            if (document == null) {
                throw e;
            }
            return context.getContentResolver().openOutputStream(document.getUri());
        }
    }

    /** Copies a file, or a folder with everything in it, to target. */
    static void copy(Context context, File src, File target) throws IOException {
        if (src.isDirectory()) {
            // The target folder is made before its children are copied into it, each under its own
            // name.
            mkdirs(context, target);
            for (File child : src.listFiles()) {
                copy(context, child, new File(target, child.getName()));
            }
            return;
        }
        // The nested finally blocks close out before in, and in is still closed when openOutput
        // throws.
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = openOutput(context, target);
            try {
                pump(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Writes what is left of in to out; both stay open. */
    static void pump(InputStream in, OutputStream out) throws IOException {
        // 8 KiB chunks keep memory use fixed whatever the file size.
        byte[] buffer = new byte[8192];
        // read gives -1 at end of stream, which ends the loop; count is how many bytes from the
        // buffer's start to write.
        for (int count; (count = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, count);
        }
    }

    /** The file named name in dir, or "name (1).ext", "name (2).ext"... when that name is taken. */
    static File freeName(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading dot in the base: ".nomedia" has no extension, and a taken one
        // becomes ".nomedia (1)".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        // Example: with "a.txt" and "a (1).txt" both present, i reaches 2 and "a (2).txt" is
        // returned; a free name is returned at once.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + extension);
        }
        return file;
    }
}
