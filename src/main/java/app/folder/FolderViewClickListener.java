/*
 * Installed on the FolderView by FolderWindow's constructor, it reads mOnViewClickListener on
 * every event, so setOnViewClickListener must be called before the first tap.
 */
package app.folder;

import app.listener.FolderItemClickListener;

/**
 * Passes what happened in the folder window's grid (a tap, a removal, a drag out) on to the
 * listener set on the window.
 */
class FolderViewClickListener implements FolderItemClickListener {
    final FolderWindow folderWindow;

    FolderViewClickListener(FolderWindow folderWindow) {
        this.folderWindow = folderWindow;
    }

    @Override
    public void onItemClick(int index, int index2) {
        folderWindow.mOnViewClickListener.onItemClick(index, index2);
    }
}
