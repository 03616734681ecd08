package app.folder;

import launcher.utils.BitmapUtils;

/**
 * Lays out the folder window's items in its grid, posted by showMenu.
 */
class FolderShowRunnable implements Runnable {
    final FolderWindow folderWindow;

    FolderShowRunnable(FolderWindow folderWindow) {
        this.folderWindow = folderWindow;
    }

    @Override
    public void run() {
        // The list returned by setViews replaces items. The two sizes are 65dp and 25dp
        // converted to pixels.
        folderWindow.items = folderWindow.folderView.setViews(folderWindow.items, BitmapUtils.convertDpToPixel(folderWindow.context, 65.0F), BitmapUtils.convertDpToPixel(folderWindow.context, 25.0F));
        folderWindow.folderView.invalidate();
    }
}
