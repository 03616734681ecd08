/*
 * Wraps a list of FileEntry children with an exclude-from-media flag that starts false and changes
 * only through its setter.
 */
package com.dranelio.ios13.model;

import java.util.List;

public class MediaGroup {
    private List<FileEntry> children;
    private boolean isExcludeFromMedia = false;

    /**
     * Stores the given list itself, so later changes to that list show through getChildren.
     */
    public MediaGroup(List<FileEntry> children) {
        this.children = children;
    }

    public List<FileEntry> getChildren() {
        return children;
    }

    public boolean isExcludeFromMedia() {
        return isExcludeFromMedia;
    }

    public void setChildren(List<FileEntry> children) {
        this.children = children;
    }

    public void setExcludeFromMedia(boolean excludeFromMedia) {
        isExcludeFromMedia = excludeFromMedia;
    }
}
