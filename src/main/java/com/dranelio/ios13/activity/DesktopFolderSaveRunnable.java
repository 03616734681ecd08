package com.dranelio.ios13.activity;

/** Persists the desktop folder app list in the background. */
class DesktopFolderSaveRunnable implements Runnable {
    final FolderAppRemoveClickListener owner;

    DesktopFolderSaveRunnable(FolderAppRemoveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on its own thread after the caller cleared the table, writing back the whole list.
        owner.activity.desktopFolderAppsDAO.bulkInsert(owner.activity.desktopFolderAppList);
    }
}
