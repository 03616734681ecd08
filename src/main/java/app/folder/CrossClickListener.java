package app.folder;

import android.view.View;

/**
 * The folder window's close button: hides the window.
 */
class CrossClickListener implements View.OnClickListener {
    final FolderMenu folderMenu;

    CrossClickListener(FolderMenu folderMenu) {
        this.folderMenu = folderMenu;
    }

    @Override
    public void onClick(View v) {
        folderMenu.getMenu().setVisibility(View.GONE);
    }
}
