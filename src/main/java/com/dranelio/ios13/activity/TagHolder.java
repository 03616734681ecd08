/*
 * Pairs the activity with a string tag and has no behavior of its own.
 */
package com.dranelio.ios13.activity;

class TagHolder {
    final MainActivity activity;
    final String tag;

    TagHolder(MainActivity mainActivity, String tag) {
        activity = mainActivity;
        this.tag = tag;
    }
}
