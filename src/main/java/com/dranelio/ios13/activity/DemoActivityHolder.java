package com.dranelio.ios13.activity;

/**
 * Holds a DemoActivity reference and has no behaviour of its own.
 */
class DemoActivityHolder {
    final DemoActivity demoActivity;

    DemoActivityHolder(DemoActivity demoActivity2) {
        this.demoActivity = demoActivity2;
    }
}
