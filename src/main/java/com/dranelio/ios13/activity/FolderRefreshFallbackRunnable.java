package com.dranelio.ios13.activity;

/**
 * Refreshes the recycle-bin icon and hides the keyboard after a folder was created
 * without the SD card path.
 */
class FolderRefreshFallbackRunnable implements Runnable {
    final CreateFolderClickListener owner;

    FolderRefreshFallbackRunnable(CreateFolderClickListener owner) {
        this.owner = owner;
    }

    /**
     * Runs 500 ms after a plain mkDir succeeded. Assumes the fragment is still attached to a
     * MainActivity.
     */
    @Override
    public void run() {
        ((MainActivity) owner.fragment.getActivity()).changeRecycleBinIcon();
        owner.fragment.hideSoftKeyboard();
    }
}
