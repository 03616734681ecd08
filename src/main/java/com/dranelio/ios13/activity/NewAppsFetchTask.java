package com.dranelio.ios13.activity;

/**
 * When run, requests the "AppNewApps" response for the explorer.
 */
class NewAppsFetchTask implements Runnable {

    NewAppsFetchTask(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fetchResponse("AppNewApps");
    }

    private final FileExplorerFragment fragment;
}
