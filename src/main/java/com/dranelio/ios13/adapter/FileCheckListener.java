/*
 * Copies a checkbox's state into the bound FileEntry's selection flag, so the selection is kept on
 * the entry objects rather than in the views. The adapter reference is only stored.
 */
package com.dranelio.ios13.adapter;

import android.widget.CompoundButton;

import com.dranelio.ios13.model.FileEntry;

class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FileListAdapter adapter;
    final FileEntry file;

    FileCheckListener(FileListAdapter adapter, FileEntry file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        file.setIsSelected(isChecked);
    }
}
