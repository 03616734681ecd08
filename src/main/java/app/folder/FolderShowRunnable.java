package app.folder;

import launcher.utils.BitmapUtils;

class FolderShowRunnable implements Runnable {
    final FolderMenu folderMenu;

    FolderShowRunnable(FolderMenu folderMenu) {
        this.folderMenu = folderMenu;
    }

    @Override
    public void run() {
        // The list returned by setViews replaces viewItem. The two sizes are 65dp and 25dp
        // converted to pixels.
        folderMenu.viewItem = folderMenu.folderView.setViews(folderMenu.viewItem, BitmapUtils.convertDpToPixel(folderMenu.context, 65.0F), BitmapUtils.convertDpToPixel(folderMenu.context, 25.0F));
        folderMenu.folderView.invalidate();
    }
}
