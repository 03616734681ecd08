package com.dranelio.ios13.activity;

import com.android.volley.Response;

/**
 * Hands the catalogue's help pages to the DemoActivity that asked for them.
 */
class DemoActivityHolder implements Response.Listener<String> {
    final DemoActivity demoActivity;

    DemoActivityHolder(DemoActivity demoActivity2) {
        this.demoActivity = demoActivity2;
    }

    @Override
    public void onResponse(String response) {
        demoActivity.parseHelpResponse(response);
    }
}
