package com.dranelio.ios13.activity;

/**
 * Immutable pairing of a browser with a string tag.
 */
class BrowserTagHolder {
    BrowserTagHolder(FileBrowserActivity ctx, String t) {
        browser = ctx;
        tag = t;
    }

    final FileBrowserActivity browser;
    final String tag;
}
