package com.dranelio.ios13.activity;

/**
 * When run, requests the "AppNewApps" response from the browser.
 */
class NewAppsFetchTask implements Runnable {

    NewAppsFetchTask(FileBrowserActivity ctx) {
        browser = ctx;
    }

    @Override
    public void run() {
        browser.fetchResponse("AppNewApps");
    }

    private final FileBrowserActivity browser;
}
