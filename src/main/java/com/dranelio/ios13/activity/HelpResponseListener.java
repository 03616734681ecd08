/*
 * Volley success callback that passes the raw response text unchanged to
 * DemoActivity.parseHelpResponse; only Response.Listener is implemented, so request errors never
 * reach this class.
 */
package com.dranelio.ios13.activity;

import com.android.volley.Response;

/**
 * Hands the catalogue's help pages to the DemoActivity that asked for them.
 */
class HelpResponseListener implements Response.Listener<String> {
    final DemoActivity demoActivity;

    HelpResponseListener(DemoActivity demoActivity) {
        this.demoActivity = demoActivity;
    }

    @Override
    public void onResponse(String response) {
        demoActivity.parseHelpResponse(response);
    }
}
