/*
 * Passes a menu's item click on to the folder's own listener after marking the menu hidden and
 * scheduling a redraw of the folder.
 */
package desktop.CustomViews;

import app.listener.FolderItemClickListener;

/**
 * Hears the app menu that a long press opens inside a folder: the menu is gone, so the folder
 * redraws (a removed app leaves an empty cell) and passes the change on to its own listener.
 */
class MenuItemClickListener implements FolderItemClickListener {
    final FolderView folderView;

    MenuItemClickListener(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void onItemClick(int index, int index2) {
        // Cleared before invalidate so the next draw sees no menu; the forward comes last and
        // needs mOnViewClickListener to be set by then.
        folderView.isMenuVisible = false;
        folderView.invalidate();
        folderView.mOnViewClickListener.onItemClick(index, index2);
    }
}
