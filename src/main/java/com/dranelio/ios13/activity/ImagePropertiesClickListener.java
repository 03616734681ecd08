/*
 * Shows a properties dialog for the image currently shown in the viewer pager, building a
 * FileEntry from that image's path.
 */
package com.dranelio.ios13.activity;

import android.view.View;

import com.dranelio.ios13.model.FileEntry;
import com.dranelio.ios13.util.DialogUtil;

import java.util.Date;

class ImagePropertiesClickListener implements View.OnClickListener {
    final ImageViewerActivity imageViewerActivity;

    ImagePropertiesClickListener(ImageViewerActivity imageViewerActivity) {
        this.imageViewerActivity = imageViewerActivity;
    }

    @Override
    public void onClick(View view) {
        // The pager index is used only when the path list exists and has at least one entry, so an
        // empty viewer does nothing.
        if (this.imageViewerActivity.image_paths != null && this.imageViewerActivity.image_paths.size() > 0) {
            FileEntry fileEntry = new FileEntry(this.imageViewerActivity.image_paths.get(this.imageViewerActivity.viewPager.getCurrentItem()));
            // The size and modification time are read from the object that getPath returns and are
            // stored on the entry before the dialog shows it.
            fileEntry.setSize(fileEntry.getPath().length());
            fileEntry.setLastModified(new Date(fileEntry.getPath().lastModified()));
            DialogUtil.showProperties(fileEntry, this.imageViewerActivity);
        }
    }
}
