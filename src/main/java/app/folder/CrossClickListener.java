/*
 * Sets FolderWindow.getMenu() to GONE, so the view stays in its layout and FolderWindow.showMenu
 * can show it again.
 */
package app.folder;

import android.view.View;

/**
 * The folder window's close button: hides the window.
 */
class CrossClickListener implements View.OnClickListener {
    final FolderWindow folderWindow;

    CrossClickListener(FolderWindow folderWindow) {
        this.folderWindow = folderWindow;
    }

    @Override
    public void onClick(View v) {
        folderWindow.getMenu().setVisibility(View.GONE);
    }
}
