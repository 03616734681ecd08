package com.dranelio.ios13.activity;

/**
 * When run, requests the "AppNewApps" response from the browser.
 */
class NewAppsFetchTask implements Runnable {

    NewAppsFetchTask(FileExplorerFragment ctx) {
        browser = ctx;
    }

    @Override
    public void run() {
        browser.fetchResponse("AppNewApps");
    }

    private final FileExplorerFragment browser;
}
