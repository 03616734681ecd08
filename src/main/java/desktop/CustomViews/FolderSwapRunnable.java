/*
 * When a folder's shared contexMenu field holds a menu, its view is removed from the folder's
 * desktopView; with no menu open, the runnable does nothing.
 */
package desktop.CustomViews;

/**
 * Runs just after two cells of a folder were swapped: the app menu that the long press opened is
 * taken off the desktop, since the press became a drag.
 */
class FolderSwapRunnable implements Runnable {
    final FolderView folderView;

    FolderSwapRunnable(FolderView folderView) {
        this.folderView = folderView;
    }

    @Override
    public void run() {
        if (folderView.contexMenu != null) {
            folderView.desktopView.removeView(folderView.contexMenu.getMenu());
        }
    }
}
