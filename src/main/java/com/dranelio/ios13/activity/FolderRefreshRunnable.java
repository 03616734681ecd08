package com.dranelio.ios13.activity;

/** Refreshes the recycle-bin icon and hides the keyboard after a folder was created. */
class FolderRefreshRunnable implements Runnable {
    final CreateFolderClickListener owner;

    FolderRefreshRunnable(CreateFolderClickListener owner) {
        this.owner = owner;
    }

    /**
     * Runs 500 ms after the folder list was reloaded. Assumes the fragment is still attached to a
     * MainActivity.
     */
    @Override
    public void run() {
        ((MainActivity) owner.fragment.getActivity()).changeRecycleBinIcon();
        owner.fragment.hideSoftKeyboard();
    }
}
