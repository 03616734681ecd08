package com.dranelio.ios13.activity;

/**
 * Pairs a string tag with the activity and holds data only.
 */
class TagHolder {
    final MainActivity activity;
    final String tag;

    TagHolder(MainActivity mainactivity, String s) {
        activity = mainactivity;
        tag = s;
    }
}
