/*
 * Mutable listing row. The path is fixed at construction, while size, lastModified and the
 * selection flag are set afterwards by whoever builds the listing. The values are snapshots and
 * are never re-read from disk here.
 */
package com.dranelio.ios13.model;

import java.io.File;
import java.util.Date;

/**
 * One entry of the file explorer's listing: a file or folder with the size and date it had when
 * listed, and whether the user has it selected.
 */
public class FileEntry {
    private final File path;
    /**
     * 0 until setSize is called.
     */
    private long size;
    /**
     * null until setLastModified is called.
     */
    private Date lastModified;
    private boolean isSelected;

    public FileEntry(String path) {
        this.path = new File(path);
    }

    public File getPath() {
        return path;
    }

    public String getName() {
        return path.getName();
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
